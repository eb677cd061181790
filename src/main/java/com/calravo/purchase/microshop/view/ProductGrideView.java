/*
 * A grid view built on MyGridView that only passes its constructor arguments on, so all of its
 * behavior comes from MyGridView.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import com.calravo.purchase.app.view.MyGridView;

/** A grid inside a scrolling page: as tall as all its rows, so it does not scroll itself. */
public class ProductGrideView extends MyGridView {
    public ProductGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
