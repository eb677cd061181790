/*
 * A bold title text on a white background, padded equally on all four sides and with a fixed size
 * and color, used as a section title.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/** Section title of the store home. */
public class StoreTitleTextView extends TextView {
    public StoreTitleTextView(Context context) {
        super(context);
        // Converts 10 dp to pixels; at a density of 2.0 the padding is 20 px on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextSize(15);
        setTextColor(Color.parseColor("#333333"));
        setTypeface(Typeface.DEFAULT_BOLD);
        setBackgroundColor(Color.WHITE);
    }
}
