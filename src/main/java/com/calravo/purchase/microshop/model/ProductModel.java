package com.calravo.purchase.microshop.model;

import java.io.Serializable;

/** 换购区块中的商品；hook_status：0 满促默认，1 未选中，2 选中 */
public class ProductModel implements Serializable {

    private String product_id;

    private String product_sku_id;

    private String sku_values;

    private int hook_status;

    private String title;

    private String image_url;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(String product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getSku_values() {
        return sku_values;
    }

    public void setSku_values(String sku_values) {
        this.sku_values = sku_values;
    }

    public int getHook_status() {
        return hook_status;
    }

    public void setHook_status(int hook_status) {
        this.hook_status = hook_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
