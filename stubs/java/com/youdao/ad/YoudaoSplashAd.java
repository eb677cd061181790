// Stand-in for the Youdao splash-ad SDK (a vendor jar that no registry serves); its package and
// class names are made up here and are not the vendor's. There is no ad service here: it requests
// nothing, shows nothing and never calls its listener by itself; it keeps the last ad asked for, so
// that a test's own call may drive that ad's listener.
package com.youdao.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class YoudaoSplashAd {

    /** The last splash ad asked for. */
    public static YoudaoSplashAd last;

    public final YoudaoSplashAdListener listener;
    public final String adPlaceId;

    public YoudaoSplashAd(Activity activity, ViewGroup adContainer, YoudaoSplashAdListener listener, String adPlaceId) {
        this.listener = listener;
        this.adPlaceId = adPlaceId;
        last = this;
    }
}
