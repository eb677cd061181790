/*
 * A TextView subclass that only forwards the three standard constructors, so it can be inflated
 * from XML with or without a default style attribute and otherwise behaves like a plain TextView.
 */
package com.calravo.core.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text view of the app's text style; the system font stands for the custom one. */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
