/*
 * A ListView that restores a saved ListPosition. It keeps at most one custom empty view, added as
 * a non-selectable footer and replaced when a new one is set.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/** The list of a header-pager page; it can show an empty view of its own as its last row. */
public class InnerListView extends ListView {
    private View customEmptyView;

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the list to the position (pinnedPosition rows of header kept above it). */
    public void bindListPosition(ListPosition listPosition, int pinnedPosition) {
        if (listPosition != null) {
            // pinnedPosition is added to the saved index so the rows pinned at the top are
            // skipped. For example, position 3 with 1 pinned row selects row 4, placed offset
            // pixels from the top.
            setSelectionFromTop(listPosition.position + pinnedPosition, listPosition.offset);
        }
    }

    public void setCustomEmptyView(View view) {
        // The previous footer is removed first, so repeated calls never stack empty rows.
        if (customEmptyView != null) {
            removeFooterView(customEmptyView);
        }
        customEmptyView = view;
        if (view != null) {
            // Null data and isSelectable false keep the footer from being clicked or selected.
            addFooterView(view, null, false);
        }
    }

    /** Size of the empty row; a height of 0 or less lets it wrap its content. */
    public void setCustomEmptyViewHeight(int width, int height) {
        if (customEmptyView != null) {
            customEmptyView.setLayoutParams(new AbsListView.LayoutParams(width,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
