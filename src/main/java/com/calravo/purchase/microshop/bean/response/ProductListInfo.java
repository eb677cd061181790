/*
 * Holds one titled product module. parse builds one from a MsSpecialData, so special lists and
 * plain lists reach the screens as the same type. more_title links a module to the view that
 * titles the next one.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.microshop.storenew.view.PreProductListView;

import java.util.ArrayList;

/** A titled list of products (a product module of the store home). */
public class ProductListInfo {
    private String title;
    private ArrayList<Product> product_list;
    /** Who shows the title of the next module; set in code, never read from JSON. */
    private PreProductListView.NextTitleSetter more_title;

    /** The product list of a special list, or null when it has none. */
    public static ProductListInfo parse(MsSpecialData special) {
        // A missing special or product list yields null rather than an empty module, so callers
        // must check the result.
        if (special == null || special.getProductList() == null) {
            return null;
        }
        ProductListInfo info = new ProductListInfo();
        info.title = special.getTitle();
        // Copies the list, so edits to product_list leave the special's own list untouched; the
        // product objects themselves are shared.
        info.product_list = new ArrayList<Product>(special.getProductList());
        return info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Product> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(ArrayList<Product> product_list) {
        this.product_list = product_list;
    }

    public PreProductListView.NextTitleSetter getMore_title() {
        return more_title;
    }
}
