package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid inside a scrolling page: as tall as all its rows, so it does not scroll itself. */
public class ProductGrideView extends GridView {
    public ProductGrideView(Context context) {
        super(context);
    }

    public ProductGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
