/*
 * Each record call raises active_count by one and stores the current time as last_active in the
 * statistic preferences.
 */
package com.calravo.purchase.statistic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 上报用户行为: counts the user's activity (how often and when last).
 */
public class UserActiveRecorder {

    public static void record(Context context) {
        SharedPreferences sp = context.getSharedPreferences("statistic", Context.MODE_PRIVATE);
        sp.edit().putInt("active_count", sp.getInt("active_count", 0) + 1)
                .putLong("last_active", System.currentTimeMillis()).apply();
    }
}
