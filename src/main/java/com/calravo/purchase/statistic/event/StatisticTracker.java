package com.calravo.purchase.statistic.event;

import android.content.Context;

import com.calravo.core.utils.log.Logger;

/** Records the app's events in the log (the statistics service itself is not part of the app). */
public class StatisticTracker {
    public static void onEvent(Context context, String eventId) {
        onEvent(eventId);
    }

    public static void onEvent(String eventId) {
        Logger.log("StatisticTracker", eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(eventId);
    }

    public static void trackClick(Context context, String eventId) {
        onEvent(eventId);
    }
}
