/*
 * Assembles a horizontal bar from its left, middle and right parts, and applies the WD_BASIC_STYLE
 * look in the constructor. Callers reach each part through its getter to set listeners and texts.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.calravo.purchase.R;

/** The title bar of the MVP screens: back on the left, the title in the middle, buttons on the right. */
public class TopBarView extends LinearLayout {
    private final TopBarLeftView leftView;
    private final TopBarMiddleView middleView;
    private final TopBarRightView rightView;

    public TopBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        // At least 48 dp tall, for example 144 px at density 3.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        leftView = new TopBarLeftView(context);
        middleView = new TopBarMiddleView(context);
        rightView = new TopBarRightView(context);
        // Weights of 1:2:1 with a width of 0 split the width left after padding. On a 1080 px bar
        // with 60 px of padding, each side gets 255 px and the title gets 510 px.
        addView(leftView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(middleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2f));
        addView(rightView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // Runs after the parts exist, because the style reaches into leftView and rightView.
        setTopBarStyle(TopBarStyle.WD_BASIC_STYLE);
    }

    public TopBarLeftView getLeftView() {
        return leftView;
    }

    public TopBarMiddleView getMiddleView() {
        return middleView;
    }

    public TopBarRightView getRightView() {
        return rightView;
    }

    /** The product-detail bar adds the more button; every style has back and cart. */
    public void setTopBarStyle(TopBarStyle style) {
        setBackgroundColor(Color.WHITE);
        leftView.setLeftTextViewBackgroundResource(R.drawable.product_detail_topbar_back_btn);
        // Any other style hides the more button again, so switching away from PRODUCT_DETAIL takes
        // it back off the bar.
        rightView.setMessageViewVisible(style == TopBarStyle.PRODUCT_DETAIL);
    }
}
