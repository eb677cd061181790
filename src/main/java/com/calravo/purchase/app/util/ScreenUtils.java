/*
 * Collects small screen helpers: the display width, a null-or-empty test for collections, a
 * mutable copy of a drawable, and the transition used when a screen closes.
 */
package com.calravo.purchase.app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Collection;

public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    /** A drawable of its own, so that setAlpha on it changes no other user of the resource. */
    public static Drawable getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId).mutate();
    }

    /** The transition of a screen that closes: sliding out to the right when going back. */
    public static void overrideExitAnimation(Activity activity, boolean back) {
        if (back) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            // Forward exits cross-fade instead of sliding, and this call only has effect right
            // after finish or startActivity.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
