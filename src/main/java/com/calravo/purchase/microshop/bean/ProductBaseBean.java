/*
 * Holds the three strings of a chosen SKU with plain accessors; ProductModel extends it, and
 * GiveChildAdapter shows sku_values as a gift's SKU text.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/** sku 选择结果：商品 id、sku id 和 sku 描述 */
public class ProductBaseBean implements Serializable {

    private String product_id;

    private String product_sku_id;

    /**
     * Read as one display string; nothing here splits it into separate attributes.
     */
    private String sku_values;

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
}
