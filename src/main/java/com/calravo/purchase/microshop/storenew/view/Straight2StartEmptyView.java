/*
 * An empty-state view whose action button moves the attached list to position 1 and then hides
 * itself. The click handler in init depends on the listView inherited from EmptyView;
 * scrollToStart can also be called on its own.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;

public class Straight2StartEmptyView extends EmptyView {

    public Straight2StartEmptyView(Context context) {
        super(context);
    }

    public Straight2StartEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Straight2StartEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        actionView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens when no list is attached. The hide is posted 300 ms later on a
                // Handler of the clicking thread, so the jump happens before the view goes away.
                if (listView != null) {
                    scrollToStart();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            hide();
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    public void scrollToStart() {
        if (listView != null) {
            if (listView instanceof ListView) {
                ((ListView) listView).getHeaderViewsCount();
            }

            // Whichever parent chain is found, including a PullToRefreshListView two levels up,
            // the selection moves to position 1; a null list is skipped.
            if (listView.getParent() != null && listView.getParent().getParent() != null) {
                if (listView.getParent().getParent() instanceof PullToRefreshListView){
                    if (listView.getCount() > 0) {
                        listView.setSelection(1);
                    }else {
                        listView.setSelection(1);
                    }
                }else {
                    listView.setSelection(1);
                }
            }else {
                listView.setSelection(1);
            }
        }
    }
}
