package com.calravo.purchase.app.view.empty;

import android.app.Activity;
import android.view.View;

import com.calravo.core.widget.EmptyView;

/** Wires an empty view to its listener: a tap on the empty placeholder asks for a refresh. */
public class EmptyViewHelper {
    public static void bind(Activity activity, EmptyView emptyView, final EmptyViewListener listener) {
        View empty = emptyView == null ? null : emptyView.getEmptyView();
        if (empty == null || activity == null) {
            return;
        }
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefreshButtonClick(v);
            }
        });
    }
}
