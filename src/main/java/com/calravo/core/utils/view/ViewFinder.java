/*
 * Each instance searches its root view when one is set, and the activity otherwise; find is
 * another name for findView. Lookups fall back to the activity only when root is null.
 */
package com.calravo.core.utils.view;

import android.app.Activity;
import android.view.View;

/** Looks views up by id in a root view, or in an activity's whole window. */
public class ViewFinder {
    private View root;
    private Activity activity;

    public ViewFinder(View root) {
        this.root = root;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findView(int id) {
        return root != null ? root.findViewById(id) : activity.findViewById(id);
    }

    public View find(int id) {
        return findView(id);
    }
}
