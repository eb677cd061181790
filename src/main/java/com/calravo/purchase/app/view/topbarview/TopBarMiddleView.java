/*
 * Centres a single title TextView and offers setters that take either a resource id or a string.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The middle part of the top bar: the title. */
public class TopBarMiddleView extends LinearLayout {
    private final TextView titleView;

    public TopBarMiddleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        // 17 in sp, the default unit of setTextSize, so the title follows the user's font scale.
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        // One line, cut at the end with an ellipsis, so a long title ends in "…" instead of
        // wrapping in the bar.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTopBarTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTopBarTitle(String title) {
        titleView.setText(title);
    }
}
