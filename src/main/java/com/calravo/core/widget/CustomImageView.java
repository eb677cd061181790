/*
 * Adds nothing to GenericDraweeView: each of the three standard view constructors passes its
 * arguments straight to the superclass, so inflation from XML and creation in code behave exactly
 * as for the Fresco view.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.GenericDraweeView;

/** Image view of the app: a Fresco drawee view with its hierarchy built from the XML attributes. */
public class CustomImageView extends GenericDraweeView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
