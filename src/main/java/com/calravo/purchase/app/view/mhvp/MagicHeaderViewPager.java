/*
 * Stacks a header, a tab strip and a ViewPager in one vertical ScrollView, so the header scrolls
 * away before the pages fill the screen. The constructor builds the tree: scrollView, then
 * rootLayout, then the header, tabs and pager. onMeasure sizes the pager to the view height minus
 * the tabs and the header offset, so scrolling stops once the tabs reach the top. The inner
 * HeaderScrollView turns scroll changes into header-scroll and load-more callbacks, and touches
 * into refresh callbacks; both listeners may be left unset.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calravo.core.widget.PagerSlidingTabStrip;

/**
 * A scrolling header above a tab area and a ViewPager. The header scrolls away and the tabs and
 * pages then fill the view. A downward pull while the header is at its top asks for a refresh,
 * reaching the end asks for more; each scroll of the header reports its offset.
 */
public class MagicHeaderViewPager extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnHeaderScrollListener {
        void onHeaderScroll(int verticalOffset);
    }

    /**
     * Protected so that a subclass overriding initTabsArea can supply its own tab area; onMeasure
     * subtracts the height of this area from the pages.
     */
    protected ViewGroup tabsLayout;
    private final HeaderScrollView scrollView;
    private final LinearLayout rootLayout;
    private final LinearLayout headerLayout;
    private final ViewPager viewPager;
    private OnRefreshListener refreshListener;
    private OnHeaderScrollListener headerScrollListener;
    /**
     * Running sum of the adjustHeaderOffset calls, in px. It is applied as the top padding of
     * rootLayout and also taken off the page height.
     */
    private int headerOffset;
    private boolean blockHeaderMeasure;

    public MagicHeaderViewPager(Context context) {
        super(context);
        scrollView = new HeaderScrollView(context);
        // fillViewport stretches rootLayout to the view height even when its content is shorter.
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rootLayout, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Must run after the header is added and before the pager, so the tabs sit between them in
        // the vertical layout.
        initTabsArea(rootLayout);
        viewPager = new ViewPager(context);
        // A ViewPager needs an id of its own for fragment-based adapters to attach their pages to
        // it.
        viewPager.setId(View.generateViewId());
        // A height of 0 is only a starting value; onMeasure sets the real page height before the
        // first layout.
        rootLayout.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Builds the tab area in the root layout, between the header and the pager. */
    protected void initTabsArea(LinearLayout rootLayout) {
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(getContext());
        FrameLayout tabs = new FrameLayout(getContext());
        tabs.addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabsLayout = tabs;
        rootLayout.addView(tabs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtils.dp2px(getContext(), 41f)));
        setTabsArea(tabs);
        setPagerSlidingTabStrip(strip);
    }

    public void setTabsArea(ViewGroup tabsArea) {
        this.tabsLayout = tabsArea;
    }

    /** The tab strip over the pager; the presenter binds it to the pager. */
    public void setPagerSlidingTabStrip(PagerSlidingTabStrip tabStrip) {
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void addHeaderView(View header) {
        headerLayout.addView(header);
    }

    /** While blocked, the pages keep their size as the header changes. */
    public void setBlockHeaderMeasure(boolean block) {
        this.blockHeaderMeasure = block;
    }

    /** The header scrolls with the page whatever its height. */
    public void setHeaderTallerThanScreen(boolean taller) {
    }

    /** Moves the header down by px (negative: up), e.g. under a floating top bar. */
    public void adjustHeaderOffset(int px) {
        // Offsets add up: calling with 20 and then -5 leaves 15 px of top padding.
        headerOffset += px;
        // The padding moves the whole root layout, header included, and the next onMeasure shrinks
        // the pages by the same amount.
        rootLayout.setPadding(0, headerOffset, 0, 0);
    }

    public void setOnReFreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        this.headerScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (!blockHeaderMeasure && height > 0 && tabsLayout != null) {
            ViewGroup.LayoutParams tabsParams = tabsLayout.getLayoutParams();
            // A fixed height in the layout params wins. Otherwise the last measured height is
            // used, which is 0 before the first measure.
            int tabsHeight = tabsParams != null && tabsParams.height > 0 ? tabsParams.height : tabsLayout.getMeasuredHeight();
            // For example, an 1800 px view with 41 dp tabs (123 px at density 3) and a 60 px
            // offset gives pages of 1800 − 123 − 60 = 1617 px, never less than 0.
            int pageHeight = Math.max(0, height - tabsHeight - headerOffset);
            // The height is changed in place before super.onMeasure, so this same pass already
            // measures the pager at the new height.
            if (viewPager.getLayoutParams().height != pageHeight) {
                viewPager.getLayoutParams().height = pageHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The scroller of header, tabs and pages. */
    private class HeaderScrollView extends ScrollView {
        /**
         * The Y of ACTION_DOWN when the gesture began with the scroll at the top, or else -1,
         * meaning no pull is being tracked.
         */
        private float downY = -1;

        HeaderScrollView(Context context) {
            super(context);
        }

        /** Focus moving into a page or the web view does not scroll the header away. */
        @Override
        protected int computeScrollDeltaToGetChildRectOnScreen(android.graphics.Rect rect) {
            return 0;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (headerScrollListener != null) {
                // t is the scroll offset in px from the top; 0 means the header is fully shown.
                headerScrollListener.onHeaderScroll(t);
            }
            View content = getChildAt(0);
            // Only downward changes count, and only once the visible bottom reaches the content
            // bottom. For example, t 1200 plus height 1800 is at least content 3000.
            if (refreshListener != null && content != null && t > oldt && t + getHeight() >= content.getHeight()) {
                refreshListener.onLoadMore();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A pull is tracked only when the finger goes down while the scroll is at 0.
                downY = getScrollY() == 0 ? ev.getY() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
                // On ACTION_UP the finger must have moved down more than four touch slops, with
                // the scroll still at 0. With a slop of 24 px, that means more than 96 px.
                float pulled = ev.getY() - downY;
                // Reset so that a later UP without a fresh DOWN cannot fire a refresh again.
                downY = -1;
                if (getScrollY() == 0 && refreshListener != null
                        && pulled > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
                    refreshListener.onRefresh();
                }
            }
            // The event is always passed on, so normal scrolling and the child views still get
            // every touch.
            return super.dispatchTouchEvent(ev);
        }
    }
}
