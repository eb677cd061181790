package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list of a header-pager page. Its custom empty view is a footer of the list, so the page
 * keeps scrolling with the header; it shows only while the list has no items.
 */
public class InnerListView extends ListView {
    private View customEmptyView;

    public InnerListView(Context context) {
        super(context);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the item at the given position, pinned at its top (never above pinnedPosition). */
    public void bindListPosition(ListPosition listPosition, int pinnedPosition) {
        if (listPosition != null) {
            setSelectionFromTop(listPosition.position, Math.max(listPosition.top, pinnedPosition));
        }
    }

    public void setCustomEmptyView(View view) {
        if (customEmptyView != null) {
            removeFooterView(customEmptyView);
        }
        customEmptyView = view;
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(view, null, false);
        updateCustomEmptyView();
    }

    /** Height of the empty view: MATCH_PARENT takes the list's height, less the offset. */
    public void setCustomEmptyViewHeight(int height, int offset) {
        if (customEmptyView != null) {
            int h = height == ViewGroup.LayoutParams.MATCH_PARENT ? Math.max(getHeight(), getResources().getDisplayMetrics().heightPixels / 2) : height;
            customEmptyView.getLayoutParams().height = h - offset;
            customEmptyView.requestLayout();
        }
    }

    @Override
    protected void layoutChildren() {
        updateCustomEmptyView();
        super.layoutChildren();
    }

    private void updateCustomEmptyView() {
        if (customEmptyView != null) {
            boolean empty = getCount() - getHeaderViewsCount() - getFooterViewsCount() <= 0;
            customEmptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
