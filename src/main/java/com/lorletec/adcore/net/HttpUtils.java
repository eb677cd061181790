/*
 * Collects static logging, URL-opening and HTTP helpers, plus two instance helpers for screen size
 * and dip conversion that callers reach through new HttpUtils(). request is the single network
 * path: AdRequestClient uses it for ad requests (POST) and tracking calls (GET). Its IOExceptions,
 * timeouts included, become the caller's failure.
 */
package com.lorletec.adcore.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Logging, HTTP, screen and URL helpers of the ad library.
 */
public class HttpUtils {

    private static final String TAG = "lorletec";

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** Hands the URL to another app; a URL no app opens is only logged. */
    public static void openUrl(Context context, String url) {
        try {
            // startActivity throws when no activity handles the URL; catching it keeps a bad link
            // from crashing the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            logWarning("no app opens " + url);
        }
    }

    public int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel: 50 dip at density 2.75 gives 137.5 + 0.5, which truncates
        // to 138 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public Rect getScreenRect(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /** POSTs the JSON body (or GETs when it is null) and returns the answer's text. */
    public static String request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are five seconds; an expired one throws SocketTimeoutException, which
        // AdCallback reports as onAdTimeout.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            if (body != null) {
                // Setting output makes HttpURLConnection send a POST; without a body it stays a
                // GET.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status outside 200 to 299 fails (404 / 100 gives 4, for example), and the body
            // is then not read.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            in.close();
            return text.toString("UTF-8");
        } finally {
            // Runs on success and on every thrown error, so no connection is left open.
            conn.disconnect();
        }
    }
}
