/*
 * Looks ads up in the "advertise" preferences in two steps, key to ad id and then id to JSON.
 * getInfo parses that JSON with fastjson into AdvertiseInfo. showImage downloads the image through
 * java.net.URL on a new thread and posts the decoded bitmap to the main looper.
 */
package com.calravo.purchase.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads the cached ad configuration (preferences "advertise": under an ad key the id of its ad,
 * under "ad_" + id the ad as JSON) and shows an ad's image.
 */
public class AdvertiseHelper {

    private final SharedPreferences sp;

    public AdvertiseHelper(Context context) {
        sp = context.getSharedPreferences("advertise", Context.MODE_PRIVATE);
    }

    public boolean hasAdvertise(String key) {
        // False when the key has no id, the id has no JSON, or the JSON does not parse.
        return getInfo(getAdId(key)) != null;
    }

    public String getAdId(String key) {
        return sp.getString(key, null);
    }

    public AdvertiseInfo getInfo(String adId) {
        // For example, a key holding "42" leads to the entry "ad_42".
        String json = adId == null ? null : sp.getString("ad_" + adId, null);
        // A parse failure counts as no ad, the same as a missing entry.
        try {
            return json == null ? null : JSON.parseObject(json, AdvertiseInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Loads the ad image of the key (a file: or http: URL) into the view, keeping its ratio if asked. */
    public void showImage(String key, final ImageView view, boolean adjustViewBounds) {
        AdvertiseInfo info = getInfo(getAdId(key));
        if (info == null || TextUtils.isEmpty(info.getImg_url())) {
            return;
        }
        // Set before the download starts, so it applies even when the load fails.
        view.setAdjustViewBounds(adjustViewBounds);
        final String url = info.getImg_url();
        // Bound to the main looper, so the view is only touched on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One thread per call, never cancelled; any error leaves the view as it was.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null for data that is not an image, and then nothing is
                    // posted.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
