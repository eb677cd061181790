// Stand-in for Baidu mobads' SplashAd (a vendor jar that no registry serves). There is no ad
// service here: it requests nothing, shows nothing and never calls its listener by itself; it keeps
// the last ad asked for, so that a test's own call may drive that ad's listener.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    /** The last splash ad asked for. */
    public static SplashAd last;

    public final SplashAdListener listener;
    public final String adPlaceId;

    public SplashAd(Context context, ViewGroup adContainer, SplashAdListener listener, String adPlaceId, boolean canClick) {
        this.listener = listener;
        this.adPlaceId = adPlaceId;
        last = this;
    }
}
