/*
 * Adds a gift's check state, title and image to the SKU fields of ProductBaseBean;
 * GiveChildAdapter reads all of them for one cell.
 */
package com.calravo.purchase.microshop.model;

import com.calravo.purchase.microshop.bean.ProductBaseBean;

/** 换购区块中的商品；hook_status：0 满促默认，1 未选中，2 选中 */
public class ProductModel extends ProductBaseBean {

    /**
     * GiveChildAdapter hides the box for 0 and checks it only for 2; any other value, 1 included,
     * shows it unchecked.
     */
    private int hook_status;

    private String title;

    private String image_url;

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
