/*
 * Callback for a tap on a product, given the product list, the tapped position and an id.
 */
package com.calravo.purchase.microshop.storenew.view;

import com.calravo.purchase.microshop.bean.response.Product;

import java.util.List;

public interface ProductClickListener {
    void onProductClick(List<Product> products, int position, long id);
}
