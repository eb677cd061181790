/*
 * Binds each ProductViewBean into one product cell and fills the title, price and image from the
 * bean's getters.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.adapter.ColumnAdapter;
import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

import java.util.List;

/** Product cells: image, title and price. */
public class ProductAdapter extends ColumnAdapter<ProductViewBean> {

    public ProductAdapter(Context context, List<ProductViewBean> products) {
        // Passes a single layout, item_shop_product, and 1 in the slot where GiveChildAdapter
        // passes its column count.
        super(context, products, new int[]{R.layout.item_shop_product}, 1);
    }

    /**
     * Each call looks up the three views by id in the given cell, so a price of 12.5 shows as
     * ¥12.5.
     */
    @Override
    protected void bindView(View view, ProductViewBean bean, int index) {
        ((TextView) view.findViewById(R.id.product_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.product_price)).setText("¥" + bean.getPrice());
        // The image goes through the shared ImageLoaderHelper with the bean's URL and the
        // store_default drawable.
        ImageLoaderHelper.getInstance().display((CustomImageView) view.findViewById(R.id.product_image),
                bean.getImageUrl(), R.drawable.store_default);
    }
}
