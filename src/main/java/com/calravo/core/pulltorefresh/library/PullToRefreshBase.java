/*
 * A vertical LinearLayout that creates its one child through createRefreshableView. For list
 * children it installs its own scroll listener, which checks the load-more trigger and then
 * forwards to any listener set through setOnScrollListenerInternal. Pull-to-refresh is judged only
 * from touch down and up in dispatchTouchEvent: the down must land while the list is at its top,
 * and the up must land far enough below it. refreshing blocks a second refresh until
 * onRefreshComplete clears it, and lastFiredCount limits the load-more callback to once per list
 * length.
 */
package com.calravo.core.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps a refreshable view (a list). A downward drag that starts with the list at its top calls
 * the refresh listener (when the mode allows it); the backward listener fires when the item n
 * places from the end becomes visible, which the screens use to load more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only PULL_FROM_START and BOTH allow a refresh; this class reads no other mode.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnBackWardPositionVisibleListener {
        void onBackWardPositionVisible();
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnBackWardPositionVisibleListener backWardListener;
    /**
     * Kept apart because this class takes the list's own scroll listener slot in the constructor;
     * setting another listener on the list directly would stop the load-more check.
     */
    private AbsListView.OnScrollListener userScrollListener;
    /**
     * -1 turns the check off: it returns at once until setBackWardPosition gives n >= 0.
     */
    private int backWardPosition = -1;
    /**
     * List length at the last load-more call; -1 means none yet.
     */
    private int lastFiredCount = -1;
    private boolean refreshing;
    private boolean showIndicator = true;
    /**
     * Y of an ACTION_DOWN that began at the top, or -1 when the current gesture cannot refresh.
     */
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Called from this constructor, so a subclass's own fields are not yet initialized when
        // createRefreshableView runs.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Other child types get no scroll listener, so setBackWardPosition has no effect for them.
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (userScrollListener != null) {
                        userScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // The load-more check runs before the user's listener sees the scroll.
                    checkBackWardPosition(first, visible, total);
                    if (userScrollListener != null) {
                        userScrollListener.onScroll(view, first, visible, total);
                    }
                }
            });
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnBackWardPositionVisibleListener(OnBackWardPositionVisibleListener listener) {
        this.backWardListener = listener;
    }

    public void setBackWardPosition(int n) {
        this.backWardPosition = n;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * Protected so subclasses can expose it under their own name, as PullToRefreshListView does.
     */
    protected void setOnScrollListenerInternal(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Must be called when the refresh work ends, or later pulls never fire.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Fires once per list length, when the item backWardPosition places from the end shows. */
    private void checkBackWardPosition(int first, int visible, int total) {
        if (backWardListener == null || backWardPosition < 0 || total == 0 || visible == 0) {
            return;
        }
        if (total < lastFiredCount) {
            // a refresh started the list again: its end may load more once more
            lastFiredCount = -1;
        }
        // With total 20, backWardPosition 3 and 10 rows visible, first = 7 gives 17 >= 17 and
        // fires; further scrolls with total still 20 do not fire until the length changes.
        if (first + visible >= total - backWardPosition && total != lastFiredCount) {
            lastFiredCount = total;
            backWardListener.onBackWardPositionVisible();
        }
    }

    private boolean isAtStart() {
        if (refreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) refreshableView;
            // An empty list counts as at the top; otherwise the first item's top must not be above
            // the top padding, so a partly scrolled first row does not count.
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        // Other views count as at the start only when they are not scrolled.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once, at the down event, so scrolling back to the top mid-gesture does not
            // start a refresh.
            downY = isAtStart() ? ev.getY() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
            float pulled = ev.getY() - downY;
            downY = -1;
            if ((mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && !refreshing && onRefreshListener != null
                    && pulled > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
                refreshing = true;
                onRefreshListener.onRefresh(this);
            }
        }
        // The event always goes on to the child, so list scrolling and clicks keep working while a
        // pull is judged.
        return super.dispatchTouchEvent(ev);
    }
}
