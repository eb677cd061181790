/*
 * Builds its tabs as TextViews in a horizontal LinearLayout inside the scroll view, with equal
 * weights so they share the width, and optional thin dividers between them. setViewPager stores
 * the pager, listens for page selection and builds the tabs from the adapter's titles. Every later
 * page change or style setter restyles the existing tabs through updateTabStyles. Tabs are found
 * again by their Integer tag, which equals the page index, so the dividers, which carry no tag,
 * are never styled.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs bound to a ViewPager: one tab per page title, the current one in the selected
 * colour and size. A tap selects the page and is reported to the tab click listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * eventType is EVENT_CLICK for every call made here.
     */
    public interface TabClickListener {
        void onTabClick(int index, int eventType);
    }

    public interface OnTabClickListener extends TabClickListener {
    }

    /** eventType of a tap on a tab. */
    public static final int EVENT_CLICK = 0;

    /**
     * The scroll view's only child; holds tabs and dividers in display order.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private TabClickListener tabClickListener;
    private int textSize = 14;
    private int selectedTextSize = 14;
    private int textColor = Color.DKGRAY;
    private int selectTextColor = Color.RED;
    private int dividerColor = Color.LTGRAY;
    private float dividerWidth = 1f;
    private boolean needDivider = true;
    private boolean shouldScale;
    /**
     * Drawable resource per page index; entries survive rebuilds, and 0 means no drawable.
     */
    private final SparseIntArray tabBackgrounds = new SparseIntArray();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width so the weighted tabs fill it whenever they
        // fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }
        });
        // Builds the tabs right away, so the strip shows the adapter's pages as soon as it is
        // bound.
        notifyDataSetChanged();
    }

    /**
     * Requires setViewPager first, since pager is dereferenced; a null adapter yields no tabs.
     * Call it again whenever the adapter's page count or titles change.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i > 0 && needDivider) {
                View divider = new View(getContext());
                divider.setBackgroundColor(dividerColor);
                // Divider width in pixels, never below 1: 1 dp at density 2 gives 2 px with 20 px
                // top and bottom margins, while 1 dp at density 0.75 truncates to 0 and is raised
                // to 1.
                int w = Math.max(1, (int) (dividerWidth * getResources().getDisplayMetrics().density));
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
                dlp.topMargin = dlp.bottomMargin = w * 10;
                tabsContainer.addView(divider, dlp);
            }
            // Final copy of the loop index for the click listener.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // getTab and updateTabStyles find this tab by this tag.
            tab.setTag(index);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page actually changes, onPageSelected restyles the tabs; the click
                    // listener is told afterwards.
                    pager.setCurrentItem(index);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(index, EVENT_CLICK);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row, whatever the length
            // of its title.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Styles the new tabs, which were created without colour or size.
        updateTabStyles();
    }

    /** The tab at the page index, or null before the pager's tabs exist. */
    public TextView getTab(int index) {
        // findViewWithTag compares tags with equals, so the boxed index matches the stored
        // Integer.
        return (TextView) tabsContainer.findViewWithTag(index);
    }

    private void updateTabStyles() {
        // Setters may run before a pager is bound; then there is nothing to style.
        if (pager == null) {
            return;
        }
        int current = pager.getCurrentItem();
        // Walks indexes from 0 until a tag is missing, so it covers exactly the tabs built by
        // notifyDataSetChanged.
        for (int i = 0; ; i++) {
            TextView tab = getTab(i);
            if (tab == null) {
                break;
            }
            boolean selected = i == current;
            tab.setTextColor(selected ? selectTextColor : textColor);
            // Sizes are in sp; the selected size applies only when shouldScale is set.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && shouldScale ? selectedTextSize : textSize);
            // Puts the stored drawable to the right of the text, or clears it when the index has
            // none.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, tabBackgrounds.get(i, 0), 0);
        }
    }

    /** Puts the drawable beside the tab's text (kept for tabs that do not exist yet). */
    public void setTabBackgroundByIndex(int drawableRes, int index) {
        tabBackgrounds.put(index, drawableRes);
        updateTabStyles();
    }

    public void setTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
        updateTabStyles();
    }

    public void setSelectedtabTextSize(int sp) {
        this.selectedTextSize = sp;
        updateTabStyles();
    }

    public void setShouldScale(boolean shouldScale) {
        // Takes effect at the next restyle, such as a page change or another style setter.
        this.shouldScale = shouldScale;
    }

    public void setTextColorResource(int colorRes) {
        // Takes a colour resource id, not a colour value as setSelectTextColor does.
        this.textColor = getResources().getColor(colorRes);
        updateTabStyles();
    }

    public void setSelectTextColor(int color) {
        this.selectTextColor = color;
        updateTabStyles();
    }

    public void setDividerColorResource(int colorRes) {
        // Like setDividerWidth and setIsNeedDivider, this only affects dividers built by the next
        // notifyDataSetChanged.
        this.dividerColor = getResources().getColor(colorRes);
    }

    public void setDividerWidth(float dp) {
        this.dividerWidth = dp;
    }

    public void setIsNeedDivider(boolean needDivider) {
        this.needDivider = needDivider;
    }
}
