/*
 * Builds its lines in code. bindCoupon clears the old lines, then adds an optional title and one
 * red line per coupon, and shows the block only when there is at least one coupon.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.microshop.bean.TempleCoupon;

/** The coupon block: one line per coupon; gone when there is none. */
public class ProductDetailCouponView extends LinearLayout {
    public ProductDetailCouponView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Stays hidden until bindCoupon finds a coupon.
        setVisibility(GONE);
    }

    public void bindCoupon(TempleCoupon coupon) {
        // Clears the old lines first, so binding twice does not stack them.
        removeAllViews();
        if (coupon == null || coupon.getCoupon_list() == null || coupon.getCoupon_list().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Converts 10dp to pixels: with density 2.0, pad is 20, and coupon lines get 10 above and
        // 10 below.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        if (coupon.getTitle() != null) {
            TextView title = new TextView(getContext());
            title.setText(coupon.getTitle());
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(pad, pad, pad, 0);
            addView(title);
        }
        for (TempleCoupon.Coupon c : coupon.getCoupon_list()) {
            TextView line = new TextView(getContext());
            // Price 5 and desc "full 50" give "¥5  full 50", with two spaces between.
            line.setText("¥" + c.getPrice() + "  " + c.getDesc());
            line.setTextColor(Color.parseColor("#fe5164"));
            line.setPadding(pad, pad / 2, pad, pad / 2);
            addView(line);
        }
        setVisibility(VISIBLE);
    }
}
