/*
 * Keeps the "ad" object of a reply and passes it to the AdViewListener. loadData calls onData when
 * an ad is present and onFallback when it is not. exposure tracks the impression URL at most once
 * per loaded ad. performClick opens the landing page through AdLoader.openLandingPage with no
 * container. destroy clears the ad, so later calls do nothing.
 */
package com.lorletec.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lorletec.AdViewListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.banner.AdLoader;

import org.json.JSONObject;

/**
 * Loader of native ads: hands the reply's ad data to its view (the app draws it), sends the
 * impression when the app's view is exposed and opens the landing page on a click.
 */
public class NativeAdLoader {

    private Activity activity;
    private AdViewListener listener;
    private JSONObject ad;
    private boolean exposed;

    public NativeAdLoader(Activity activity, AdViewListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadData(JSONObject reply) {
        ad = reply.optJSONObject("ad");
        // Reset so that each newly loaded ad can be exposed once.
        exposed = false;
        if (ad == null) {
            listener.onFallback();
        } else {
            listener.onData(ad);
        }
    }

    public void exposure(ViewGroup view) {
        if (ad != null && !exposed) {
            exposed = true;
            // Tracks only when "imp" holds text, but exposed is already true, so a later call
            // never retries.
            if (!TextUtils.isEmpty(ad.optString("imp"))) {
                AdRequestClient.getInstance().track(ad.optString("imp"));
            }
        }
    }

    public void performClick(ViewGroup view) {
        if (ad != null) {
            AdLoader.openLandingPage(activity, null, ad);
        }
    }

    public void destroy() {
        ad = null;
    }
}
