/*
 * Wraps an InnerListView in the pull-to-refresh base, so a header-pager page gets pull-to-refresh.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshInnerListView extends PullToRefreshBase<InnerListView> {
    public PullToRefreshInnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected InnerListView createRefreshableView(Context context, AttributeSet attrs) {
        // The inner list is built with null attributes, so XML attributes given to the wrapper are
        // not applied to the list.
        return new InnerListView(context, null);
    }
}
