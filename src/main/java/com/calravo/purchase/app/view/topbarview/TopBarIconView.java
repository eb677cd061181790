/*
 * An ImageView used as a top-bar button; CENTER_INSIDE scales the icon down to fit but never
 * enlarges it.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.widget.ImageView;

/** An icon button of the top bar. */
public class TopBarIconView extends ImageView {
    public TopBarIconView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setIcon(int drawableRes) {
        setImageResource(drawableRes);
    }
}
