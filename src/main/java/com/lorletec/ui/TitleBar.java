package com.lorletec.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The landing page's title bar: the ad's title, and a button that closes the page.
 */
public class TitleBar extends RelativeLayout {

    private final TextView titleView;

    public TitleBar(final Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.parseColor("#1565C0"));
        close.setTextSize(16);
        close.setGravity(Gravity.CENTER);
        close.setPadding(30, 0, 30, 0);
        LayoutParams closeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        closeParams.addRule(ALIGN_PARENT_LEFT);
        addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
