/*
 * Models a buy-give offer: a name, a display title and blocks. Each block pairs its discount_value
 * with the ProductModel rows a buyer may pick, and GiveChildAdapter shows those rows and sends the
 * block's discount_value with each pick.
 */
package com.calravo.purchase.microshop.model;

import java.util.List;

/** 满赠（换购）活动：活动名、展示文案和换购区块 */
public class BuyGiveActivity {

    private String activity_name;

    private String title_exhibition;

    private List<BuyGiveBlock> buy_give_list;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getTitle_exhibition() {
        return title_exhibition;
    }

    public void setTitle_exhibition(String title_exhibition) {
        this.title_exhibition = title_exhibition;
    }

    public List<BuyGiveBlock> getBuy_give_list() {
        return buy_give_list;
    }

    public void setBuy_give_list(List<BuyGiveBlock> buy_give_list) {
        this.buy_give_list = buy_give_list;
    }

    /** 一个换购区块：满额条件（discount_value）、标题和可选商品 */
    public static class BuyGiveBlock {

        /**
         * Stays a string; GiveChildAdapter passes it on unchanged with each selection.
         */
        private String discount_value;

        private String discount_title;

        /**
         * Starts as an empty list, so a block built in code returns an empty list rather than null
         * before any set.
         */
        private List<ProductModel> activity_product_list = new java.util.ArrayList<ProductModel>();

        public String getDiscount_value() {
            return discount_value;
        }

        public void setDiscount_value(String discount_value) {
            this.discount_value = discount_value;
        }

        public String getDiscount_title() {
            return discount_title;
        }

        public void setDiscount_title(String discount_title) {
            this.discount_title = discount_title;
        }

        public List<ProductModel> getActivity_product_list() {
            return activity_product_list;
        }

        public void setActivity_product_list(List<ProductModel> activity_product_list) {
            // A null argument is ignored: the block keeps its current list, which is the empty one
            // unless a non-null list was set earlier.
            if (activity_product_list != null) {
                this.activity_product_list = activity_product_list;
            }
        }
    }
}
