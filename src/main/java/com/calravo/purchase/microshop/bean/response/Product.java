/*
 * Maps one product of a shop list to plain strings, price included, so no number parsing happens
 * here. MsProduct extends it without additions, and ProductListInfo keeps these products in its
 * product_list.
 */
package com.calravo.purchase.microshop.bean.response;

/** A product of a shop list; with template and query a tap goes through the template route. */
public class Product {
    private String product_id;
    private String title;
    /**
     * Price is text, so "12.50" keeps its two decimals; any arithmetic would need parsing first.
     */
    private String price;
    private String image_url;
    private String detail_url;
    /**
     * template and query are separate strings, and either is null when never set.
     */
    private String template;
    private String query;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
