/*
 * A plain ImageView subclass with the code and XML constructors. It adds no behaviour, so it acts
 * exactly like an ImageView.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the splash background.
 */
public class ScrollImageView extends ImageView {

    public ScrollImageView(Context context) {
        super(context);
    }

    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
