/*
 * Lays out three right-aligned controls in a fixed order: a text button, the cart icon, and the
 * more-button icon held in messageView. The text button and messageView start hidden and the cart
 * starts visible, so a new bar shows only the cart until the setters change it. The visibility of
 * messageView is package-private and is set by TopBarView.setTopBarStyle.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

/** The right part of the top bar: a text button, the cart button and the more button. */
public class TopBarRightView extends LinearLayout {
    private final TextView rightTextView;
    private final TopBarIconView shopCartView;
    private final TopBarIconView messageView;

    public TopBarRightView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // Icons are 30 dp square, for example 90 px at density 3, while the text button keeps a
        // wrap-content size.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.BLACK);
        // Hidden until setRightTextViewVisible(true), so a bar with no text button shows only its
        // icons.
        rightTextView.setVisibility(GONE);
        addView(rightTextView);
        shopCartView = new TopBarIconView(context);
        shopCartView.setIcon(R.drawable.product_detail_topbar_shopping_cart_btn);
        addView(shopCartView, new LayoutParams(size, size));
        messageView = new TopBarIconView(context);
        messageView.setIcon(R.drawable.product_detail_topbar_more_btn);
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(size, size));
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TopBarIconView getShopCartView() {
        return shopCartView;
    }

    public TopBarIconView getMessageView() {
        return messageView;
    }

    public void setOnRightTextViewClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setOnShopCartViewClickListener(OnClickListener listener) {
        shopCartView.setOnClickListener(listener);
    }

    public void setRightTextViewVisible(boolean visible) {
        // GONE, not INVISIBLE, so a hidden button takes no room and the remaining controls move
        // right.
        rightTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShopCartViewVisible(boolean visible) {
        shopCartView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextViewText(String text) {
        rightTextView.setText(text);
    }

    /**
     * Package access only, so code outside this package changes the more button through the bar
     * style.
     */
    void setMessageViewVisible(boolean visible) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
