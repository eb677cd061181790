/*
 * Turns server Product objects into display beans that keep only the title, price and image URL a
 * product cell shows. The nested Factory fills the private fields directly, so the beans have no
 * setters and cannot be changed once built.
 */
package com.calravo.purchase.microshop.viewbean.common;

import com.calravo.purchase.microshop.bean.response.Product;

import java.util.ArrayList;
import java.util.List;

/** What a product cell shows. */
public class ProductViewBean {
    private String title;
    private String price;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static class Factory {
        /** One bean per product, in the same order. */
        public static List<ProductViewBean> create(ArrayList<Product> products) {
            // An empty input list gives an empty result list.
            List<ProductViewBean> beans = new ArrayList<>();
            for (Product p : products) {
                ProductViewBean bean = new ProductViewBean();
                bean.title = p.getTitle();
                bean.price = p.getPrice();
                bean.imageUrl = p.getImage_url();
                beans.add(bean);
            }
            return beans;
        }
    }
}
