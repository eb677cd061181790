/*
 * Groups a shop's coupons under one title; ShopModular.ShopData carries it, and
 * ProductDetailCouponView renders it line by line.
 */
package com.calravo.purchase.microshop.bean;

import java.util.List;

/** The shop's coupons. */
public class TempleCoupon {
    private String title;
    /**
     * A null or empty list makes ProductDetailCouponView hide itself.
     */
    private List<Coupon> coupon_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Coupon> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<Coupon> coupon_list) {
        this.coupon_list = coupon_list;
    }

    /**
     * Both fields stay strings; ProductDetailCouponView prints price 5 with desc "off 50" as ¥5
     * off 50.
     */
    public static class Coupon {
        private String price;
        private String desc;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
