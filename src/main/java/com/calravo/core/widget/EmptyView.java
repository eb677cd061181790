/*
 * Builds its overlay children in code at construction: a centred progress bar, an inflated
 * full-size placeholder and a small square action button, all hidden at first. showLoading,
 * showEmpty and hide switch which overlay is visible and raise it above the wrapped content. Only
 * the scroll listener shows the action button, and scrollToStart or hide hide it again. The list
 * it scrolls must be handed in with attachListView or setListView, and the listener from
 * getDelegateScrollListener must be set on that same list, otherwise the button never appears.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a screen's content and lays a loading or empty placeholder over it. Its action view (a
 * "back to top" button) shows once the bound list has scrolled past its first screen and takes
 * the list back to the start.
 */
public class EmptyView extends RelativeLayout {

    /**
     * How scrollToStart moves the list: setSelection jumps at once, smoothScrollToPosition
     * animates.
     */
    public enum TopWay {
        STRAIGHT_TO_START, SMOOTH_TO_START
    }

    protected View actionView;
    protected AbsListView listView;
    private ProgressBar loadingView;
    private View emptyView;
    /**
     * Defaults to the animated scroll until setTopWay changes it.
     */
    private TopWay topWay = TopWay.SMOOTH_TO_START;
    /**
     * Created lazily on first request and then reused, so every caller gets the same listener with
     * the same added listeners.
     */
    private DelegateScrollListener delegateScrollListener;

    public EmptyView(Context context) {
        super(context);
        init(null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Runs from every constructor; attrs is not read here. The loading view is added first, so
     * later children draw above it until bringToFront reorders them.
     */
    protected void init(AttributeSet attrs) {
        loadingView = new ProgressBar(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(loadingView, lp);
        loadingView.setVisibility(GONE);
        // Creates the first placeholder from the default layout; setEmptyView can swap it later.
        setEmptyView(R.layout.core_empty_view);

        TextView top = new TextView(getContext());
        top.setText(R.string.back_to_top);
        top.setGravity(Gravity.CENTER);
        top.setTextColor(Color.WHITE);
        top.setBackgroundColor(0x99000000);
        // 44 dp in pixels, e.g. 88 px at density 2; the margins below are a quarter of that, 22 px
        // from the right and bottom edges.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        LayoutParams alp = new LayoutParams(size, size);
        alp.addRule(ALIGN_PARENT_RIGHT);
        alp.addRule(ALIGN_PARENT_BOTTOM);
        alp.setMargins(0, 0, size / 4, size / 4);
        addView(top, alp);
        top.setVisibility(GONE);
        actionView = top;
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToStart();
            }
        });
    }

    public void initStyle() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** Replaces the empty placeholder by the given layout. */
    public void setEmptyView(int layoutRes) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        // Inflated without a parent, then added with match-parent params so it covers the whole
        // wrapper.
        emptyView = inflate(getContext(), layoutRes, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(emptyView, lp);
        emptyView.setVisibility(GONE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** The content's column count; nothing here depends on it. */
    public void setColumnNumber(int columnNumber) {
    }

    public void setTopWay(TopWay topWay) {
        this.topWay = topWay;
    }

    public void showLoading() {
        // Makes the wrapper itself visible too, since a caller may have hidden it; showEmpty does
        // the same.
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        // Raises the spinner above the wrapped content and the other children.
        loadingView.bringToFront();
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
            emptyView.bringToFront();
        }
    }

    /** Takes the placeholders away; the wrapped content stays. */
    public void hide() {
        // Leaves this view's own visibility unchanged; only the three overlay children are hidden.
        loadingView.setVisibility(GONE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        actionView.setVisibility(GONE);
    }

    public boolean isLoading() {
        // Reports only the spinner state; a visible empty placeholder does not count as loading.
        return loadingView.getVisibility() == VISIBLE;
    }

    /**
     * Does nothing until a list is attached. The button is hidden at once rather than waiting for
     * the next onScroll report.
     */
    public void scrollToStart() {
        if (listView == null) {
            return;
        }
        if (topWay == TopWay.STRAIGHT_TO_START) {
            listView.setSelection(0);
        } else {
            listView.smoothScrollToPosition(0);
        }
        actionView.setVisibility(GONE);
    }

    /**
     * Only stores the list; the button still reacts to scrolling only through the delegate
     * listener.
     */
    public void attachListView(ListView listView) {
        this.listView = listView;
    }

    public void setListView(ListView listView) {
        attachListView(listView);
    }

    public DelegateScrollListener getDelegateScrollListener() {
        if (delegateScrollListener == null) {
            delegateScrollListener = new DelegateScrollListener();
        }
        return delegateScrollListener;
    }

    /** Hands scroll events on to the added listeners and shows the action view past the first screen. */
    public class DelegateScrollListener implements AbsListView.OnScrollListener {
        /**
         * Called in the order added; a listener added twice is called twice.
         */
        private final List<AbsListView.OnScrollListener> listeners = new ArrayList<>();

        public void addListener(AbsListView.OnScrollListener listener) {
            listeners.add(listener);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (AbsListView.OnScrollListener l : listeners) {
                l.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Skips reports with no visible rows, such as before layout, so they do not reset the
            // button.
            if (listView != null && visibleItemCount > 0) {
                // Shown once the first visible row lies more than one screen of rows down: row 12
                // with 10 visible rows shows it, row 10 hides it.
                actionView.setVisibility(firstVisibleItem > visibleItemCount ? VISIBLE : GONE);
                // Keeps the button above the placeholders, which showLoading and showEmpty may
                // have raised.
                actionView.bringToFront();
            }
            for (AbsListView.OnScrollListener l : listeners) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
