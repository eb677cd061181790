/*
 * onScroll keeps the last visible range. Each time scrolling comes to rest, onScrollStateChanged
 * turns that range into data indexes, removes rows already reported and logs the rest through the
 * subclass's getItemKeys. reportedUpTo is a high-water mark, so only rows below it count as new,
 * and scrolling back up reports nothing until reset.
 */
package com.calravo.purchase.statistic;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calravo.core.utils.log.Logger;

/**
 * Reports item exposure while a list scrolls: when scrolling stops, the rows shown for the first
 * time since the last {@link #reset()} are reported under the page key, as the keys that
 * {@link #getItemKeys(int, int)} gives for their data rows (header rows not counted).
 */
public abstract class StatisticScrollListener implements AbsListView.OnScrollListener {

    private String pageKey;
    private int firstVisible;
    private int lastVisible = -1;
    /**
     * Highest data row already reported; -1 means none has been reported since reset.
     */
    private int reportedUpTo = -1;

    public abstract String getItemKeys(int start, int end);

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void reset() {
        reportedUpTo = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reports only when scrolling is at rest, so a fling does not report every row it passes.
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        int headers = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
        // Header rows are subtracted to get data indexes: with 1 header, rows 0 to 6 visible and
        // rows up to 2 already reported, start is max(-1, 3), which is 3.
        int start = Math.max(firstVisible - headers, reportedUpTo + 1);
        // In the same case end is min(5, data count - 1); the cap leaves footer rows out.
        int end = Math.min(lastVisible - headers, dataCount(view, headers) - 1);
        // When nothing new is on screen, end is below start and nothing is logged.
        if (end >= start) {
            reportedUpTo = end;
            Logger.log("StatisticScrollListener", pageKey + " " + getItemKeys(start, end));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        // A visibleItemCount of 0 puts lastVisible below firstVisible, so nothing is reported.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    private static int dataCount(AbsListView view, int headers) {
        if (view.getAdapter() == null) {
            return 0;
        }
        // Footers are counted only when the adapter is a HeaderViewListAdapter, the wrapper
        // ListView uses once headers or footers are added.
        int footers = view.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) view.getAdapter()).getFootersCount() : 0;
        return view.getAdapter().getCount() - headers - footers;
    }
}
