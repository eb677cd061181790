/*
 * Wraps one shop's data: ShopData holds the header fields read through StoreInfoView.ShopInfo,
 * plus phone, the pre-product page URL, coupons and activity banners. Rate and Count group the
 * score strings and the count ints behind ShopRate and ShopCount. StoreAllProductView has a
 * matching call for each part: showStoreInfo takes ShopData as a ShopInfo, showCoupon takes the
 * TempleCoupon and showShopActivity takes the ShopActivityInfo.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseResponse;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;
import java.util.List;

/** Answer of the shop server about one shop. */
public class ShopModular extends BaseResponse {
    /**
     * Until set, data is null, so every reader of getData must allow for null.
     */
    private ShopData data;

    public ShopData getData() {
        return data;
    }

    public void setData(ShopData data) {
        this.data = data;
    }

    /** The shop: what the header shows, its coupons, activity banners and pre-product page. */
    public static class ShopData implements StoreInfoView.ShopInfo {
        /**
         * A String here, while ShopCategoryGroup and ShopCategoryWithFilterActivity carry shop ids
         * as int, so passing it between them needs a conversion.
         */
        private String shop_id;
        private String cn_name;
        private String back_image;
        private int level;
        /**
         * isFav and isFavNum default to false and 0 when unset, and each has its own setter.
         */
        private boolean isFav;
        private int isFavNum;
        private String shop_info_url;
        private String shop_header_image_url;
        private ArrayList<String> tags;
        private Rate rate;
        private Count count;
        /**
         * Kept as a string, so leading zeros or a plus sign survive.
         */
        private String phone;
        private String pre_product_url;
        /**
         * The same TempleCoupon type that StoreAllProductView.showCoupon and
         * ProductDetailCouponView.bindCoupon accept, so it can be passed on unchanged.
         */
        private TempleCoupon coupon;
        /**
         * Matches the type StoreAllProductView.showShopActivity takes, and is null when unset.
         */
        private ShopActivityInfo shop_activity_info;

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        @Override
        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        @Override
        public String getBack_image() {
            return back_image;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        @Override
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Returns the raw flag; nothing here keeps it in step with isFavNum, so setIsFav alone
         * leaves the number unchanged.
         */
        @Override
        public boolean isIsFav() {
            return isFav;
        }

        public void setIsFav(boolean isFav) {
            this.isFav = isFav;
        }

        @Override
        public int getIsFavNum() {
            return isFavNum;
        }

        public void setIsFavNum(int isFavNum) {
            this.isFavNum = isFavNum;
        }

        @Override
        public String getShop_info_url() {
            return shop_info_url;
        }

        public void setShop_info_url(String shop_info_url) {
            this.shop_info_url = shop_info_url;
        }

        @Override
        public String getShop_header_image_url() {
            return shop_header_image_url;
        }

        public void setShop_header_image_url(String shop_header_image_url) {
            this.shop_header_image_url = shop_header_image_url;
        }

        /**
         * Returns the list held here, not a copy, so a caller that changes it changes ShopData.
         */
        @Override
        public ArrayList<String> getTags() {
            return tags;
        }

        public void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }

        @Override
        public Rate getRate() {
            return rate;
        }

        public void setRate(Rate rate) {
            this.rate = rate;
        }

        @Override
        public Count getCount() {
            return count;
        }

        public void setCount(Count count) {
            this.count = count;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPre_product_url() {
            return pre_product_url;
        }

        public void setPre_product_url(String pre_product_url) {
            this.pre_product_url = pre_product_url;
        }

        public TempleCoupon getCoupon() {
            return coupon;
        }

        public void setCoupon(TempleCoupon coupon) {
            this.coupon = coupon;
        }

        public ShopActivityInfo getShop_activity_info() {
            return shop_activity_info;
        }

        public void setShop_activity_info(ShopActivityInfo shop_activity_info) {
            this.shop_activity_info = shop_activity_info;
        }

        /**
         * Four scale values kept as strings and returned without parsing, so any numeric use needs
         * parsing by the reader.
         */
        public static class Rate implements ShopRate {
            private String desc_scale;
            private String ship_scale;
            private String serv_scale;
            private String perfact_scale;

            @Override
            public String getDesc_scale() {
                return desc_scale;
            }

            public void setDesc_scale(String desc_scale) {
                this.desc_scale = desc_scale;
            }

            @Override
            public String getShip_scale() {
                return ship_scale;
            }

            public void setShip_scale(String ship_scale) {
                this.ship_scale = ship_scale;
            }

            @Override
            public String getServ_scale() {
                return serv_scale;
            }

            public void setServ_scale(String serv_scale) {
                this.serv_scale = serv_scale;
            }

            @Override
            public String getPerfact_scale() {
                return perfact_scale;
            }

            public void setPerfact_scale(String perfact_scale) {
                this.perfact_scale = perfact_scale;
            }
        }

        /**
         * Three int counts; when unset they read 0, which a view cannot tell apart from a real
         * zero.
         */
        public static class Count implements ShopCount {
            private int all;
            private int fresh;
            private int perfect;

            @Override
            public int getAll() {
                return all;
            }

            public void setAll(int all) {
                this.all = all;
            }

            @Override
            public int getFresh() {
                return fresh;
            }

            public void setFresh(int fresh) {
                this.fresh = fresh;
            }

            @Override
            public int getPerfect() {
                return perfect;
            }

            public void setPerfect(int perfect) {
                this.perfect = perfect;
            }
        }

        /** The shop's activity banners. */
        public static class ShopActivityInfo {
            /**
             * Null when unset; the getter hands out the list held here.
             */
            private List<Banner> activity_info_array;

            public List<Banner> getActivity_info_array() {
                return activity_info_array;
            }

            public void setActivity_info_array(List<Banner> activity_info_array) {
                this.activity_info_array = activity_info_array;
            }
        }
    }
}
