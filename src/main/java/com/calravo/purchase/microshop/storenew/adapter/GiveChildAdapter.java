/*
 * Binds each gift ProductModel into a cell with a check box, title, SKU text and image, and turns
 * a tap into a call to OnGiftSelectedListener with the product and this adapter's discount value.
 * The check state is read from hook_status only while binding; the adapter itself never changes
 * it.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calravo.core.adapter.ColumnAdapter;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.presenter.StoreFullCutPresenter;

import java.util.List;

/** 换购区块中的赠品，每行 columns 个；点击赠品即选中它 */
public class GiveChildAdapter extends ColumnAdapter<ProductModel> {

    public interface OnGiftSelectedListener {
        void onGiftSelected(ProductModel product, String sku);
    }

    /**
     * One value for every cell of this adapter; if it is not set before taps, the listener gets
     * null.
     */
    private String discountValue;

    private StoreFullCutPresenter presenter;

    private OnGiftSelectedListener listener;

    public GiveChildAdapter(Activity activity, List<ProductModel> products, int[] layouts, int columns) {
        super(activity, products, layouts, columns);
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public void setPresenter(StoreFullCutPresenter presenter) {
        this.presenter = presenter;
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(View cell, final ProductModel product, int index) {
        CheckBox check = (CheckBox) cell.findViewById(R.id.give_item_check);
        // 满促默认状态（0）不显示勾选框
        check.setVisibility(product.getHook_status() == 0 ? View.GONE : View.VISIBLE);
        // Only status 2 shows checked; 1 shows an empty box.
        check.setChecked(product.getHook_status() == 2);
        ((TextView) cell.findViewById(R.id.give_item_title)).setText(product.getTitle());
        ((TextView) cell.findViewById(R.id.give_item_sku)).setText(product.getSku_values());
        ImageLoaderManager.getInstance().displayImage(
                (CustomImageView) cell.findViewById(R.id.give_item_image), product.getImage_url());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing; the listener is read at tap time, so
                // one set after binding still works.
                if (listener != null) {
                    // The second argument is discountValue, not a SKU taken from the product.
                    listener.onGiftSelected(product, discountValue);
                }
            }
        });
    }
}
