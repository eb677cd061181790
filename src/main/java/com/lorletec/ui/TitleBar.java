/*
 * A RelativeLayout with a light grey background that holds one black, centred TextView; setTitle
 * replaces its text.
 */
package com.lorletec.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The landing page's title bar: the ad's title.
 */
public class TitleBar extends RelativeLayout {

    private final TextView titleView;

    public TitleBar(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        // One line with an ellipsis at the end, so a long title is cut short instead of wrapping.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Wrap width with CENTER_IN_PARENT centres the title across the bar; full height plus
        // gravity centres it vertically.
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
