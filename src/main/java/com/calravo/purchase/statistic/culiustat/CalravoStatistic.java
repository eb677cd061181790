/*
 * trackUrl appends the extra text to the URL, and trackUrlOnly fires one GET per call on a new
 * thread, reads the body to its end and then disconnects.
 */
package com.calravo.purchase.statistic.culiustat;

import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fires third-party tracking URLs (a GET each, off the main thread; the answer is ignored).
 */
public class CalravoStatistic {

    /** Tracks the URL with the extra text appended. */
    public static void trackUrl(String url, String extra) {
        // The extra text is appended as it is, without encoding; an empty or null extra leaves the
        // URL unchanged.
        trackUrlOnly(TextUtils.isEmpty(extra) ? url : url + extra);
    }

    public static void trackUrlOnly(final String url) {
        // An empty or null URL sends nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        // The body is read to the end so that the request completes; its content
                        // is dropped.
                        while (in.read() >= 0) {
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
