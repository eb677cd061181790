/*
 * Keeps small app values in one preferences file, reached through a single shared instance. Every
 * call opens that file again from the Context it is given.
 */
package com.calravo.purchase.app.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the app keeps in preferences.
 */
public class SpStorage {

    private static final SpStorage INSTANCE = new SpStorage();

    public static SpStorage getInstance() {
        return INSTANCE;
    }

    /** How long (ms) the splash ad stays. */
    public void saveSplashTime(Context context, long time) {
        // apply writes in the background, so the call returns before the value reaches disk.
        sp(context).edit().putLong("splash_time", time).apply();
    }

    /** The device's IP address as the server last reported it, or "". */
    public String getIp(Context context) {
        return sp(context).getString("ip", "");
    }

    private SharedPreferences sp(Context context) {
        // MODE_PRIVATE limits the file to this app's own user id.
        return context.getSharedPreferences("sp_storage", Context.MODE_PRIVATE);
    }
}
