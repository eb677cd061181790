/*
 * Pairs a title with the MsProduct list shown under it. Both fields start null, and the setter
 * stores the list reference it is given rather than a copy.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.microshop.bean.response.MsProduct;

import java.util.List;

/** A special (topic) list of products. */
public class MsSpecialData {
    private String title;
    private List<MsProduct> productList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MsProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<MsProduct> productList) {
        this.productList = productList;
    }
}
