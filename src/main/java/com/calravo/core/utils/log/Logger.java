/*
 * Writes to the platform log. One-argument methods use the shared tag and two-argument ones take
 * the caller's tag. log and info write at info level, debug at debug level, and e and error at
 * error level.
 */
package com.calravo.core.utils.log;

import android.util.Log;

/** The app's log; messages may be null. */
public class Logger {
    private static final String TAG = "calravo";

    public static void log(String msg) {
        // String.valueOf prints a null message as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
