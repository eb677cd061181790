/*
 * Toggles visibility and ignores null views. setGone and setVisible switch between GONE and
 * VISIBLE, which frees the view's space, while setHidden uses INVISIBLE, which keeps the space in
 * the layout.
 */
package com.calravo.core.utils.view;

import android.view.View;

public class ViewVisibilityUtils {
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    public static void setHidden(View view, boolean hidden) {
        if (view != null) {
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static void setVisible(View view, boolean visible) {
        setGone(view, !visible);
    }
}
