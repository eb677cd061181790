/*
 * Holds a category group's shop id, title and subtitle; ShopCategoryWithFilterActivity fills
 * shop_id and title from its Intent extras and leaves subTitle null.
 */
package com.calravo.purchase.microshop.bean.response;

/** A group of a shop's product categories. */
public class ShopCategoryGroup {
    /**
     * An int, unlike the String shop_id of ShopData.
     */
    private int shop_id;
    private String title;
    private String subTitle;

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
