/*
 * Supplies the cart layout id through onCreateContentView and, in onInitViews, makes the cart_back
 * view close the screen.
 */
package com.calravo.purchase.microshop.goodscart;

import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;

/** The shopping cart screen; the cart is kept by the shop server, so here it shows empty. */
public class GoodsCartListActivity extends BaseActivity {
    @Override
    public int onCreateContentView() {
        return R.layout.activity_goods_cart_list;
    }

    @Override
    public void onInitViews() {
        // No cart state is held here, so closing the screen needs no saving first.
        mViewFinder.find(R.id.cart_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
