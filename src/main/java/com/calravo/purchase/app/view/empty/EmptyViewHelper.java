/*
 * Attaches a click listener to the placeholder of an EmptyView; the listener forwards each tap to
 * the refresh callback.
 */
package com.calravo.purchase.app.view.empty;

import android.app.Activity;
import android.view.View;

import com.calravo.core.widget.EmptyView;

/** Wires an empty view: a tap on its placeholder asks for a refresh. */
public class EmptyViewHelper {
    public static void bind(Activity activity, EmptyView emptyView, final EmptyViewListener listener) {
        View placeholder = emptyView.getEmptyView();
        // An EmptyView without a placeholder is left unwired, and no error is raised.
        if (placeholder != null) {
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRefreshButtonClick(v);
                }
            });
        }
    }
}
