/*
 * Binds full-cut promotion products into the cells of a ColumnAdapter. The base class builds the
 * rows from the given layouts and column count, and calls bindView once per product cell. bindView
 * sets that cell's title, price and image.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.adapter.ColumnAdapter;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.storenew.presenter.StoreFullCutPresenter;

import java.util.ArrayList;

/** 满减活动商品列表，每行 columns 个商品 */
public class ProductListAdapter extends ColumnAdapter<MsProduct> {

    private StoreFullCutPresenter presenter;

    public ProductListAdapter(Context context, ArrayList<MsProduct> products, int[] layouts, int columns) {
        super(context, products, layouts, columns);
    }

    public void setPresenter(StoreFullCutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void bindView(View cell, MsProduct product, int index) {
        ((TextView) cell.findViewById(R.id.fullcut_item_title)).setText(product.getTitle());
        ((TextView) cell.findViewById(R.id.fullcut_item_price)).setText("¥" + product.getPrice());
        // This loader call passes no placeholder drawable, unlike the group adapter's
        // ImageLoaderHelper call.
        ImageLoaderManager.getInstance().displayImage(
                (CustomImageView) cell.findViewById(R.id.fullcut_item_image), product.getImage_url());
    }
}
