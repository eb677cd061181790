// Stand-in for the Huzhong splash-ad SDK (a vendor jar that no registry serves); its package and
// class names are made up here and are not the vendor's. There is no ad service here: it requests
// nothing, shows nothing and never calls its listener by itself; it keeps the last ad asked for, so
// that a test's own call may drive that ad's listener.
package com.huzhong.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class HuzhongSplashAd {

    /** The last splash ad asked for. */
    public static HuzhongSplashAd last;

    public final HuzhongSplashAdListener listener;
    public final String adPlaceId;

    public HuzhongSplashAd(Activity activity, ViewGroup adContainer, HuzhongSplashAdListener listener, String adPlaceId) {
        this.listener = listener;
        this.adPlaceId = adPlaceId;
        last = this;
    }
}
