/*
 * A FrameLayout with the code and XML constructors and its own LayoutParams type. Neither adds
 * sizing rules, so children get exactly the pixel sizes passed to LayoutParams.
 */
package com.calravo.purchase.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout (its layout params are sized in pixels by the caller).
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
