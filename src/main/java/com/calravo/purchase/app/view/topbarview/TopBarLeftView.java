/*
 * Holds one square TextView used as the back button, with setters for its background and its click
 * listener.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The left part of the top bar: the back button. */
public class TopBarLeftView extends LinearLayout {
    private final TextView leftTextView;

    public TopBarLeftView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTextView = new TextView(context);
        // A 30 dp square, for example 90 px at density 3; the cast drops any fraction.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addView(leftTextView, new LayoutParams(size, size));
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public void setOnLeftTextViewClickListener(OnClickListener listener) {
        // The listener goes on the button, not on the whole left area, so taps beside the button
        // do nothing.
        leftTextView.setOnClickListener(listener);
    }

    public void setLeftTextViewBackgroundResource(int drawableRes) {
        leftTextView.setBackgroundResource(drawableRes);
    }
}
