package com.calravo.purchase.statistic.d;

import android.content.Context;

import com.calravo.purchase.statistic.event.StatisticTracker;

/**
 * Counts an event.
 */
public class a {

    public static void a(Context context, String eventId) {
        StatisticTracker.onEvent(context, eventId);
    }
}
