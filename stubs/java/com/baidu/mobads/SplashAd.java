// Stand-in for Baidu mobads' SplashAd (a vendor jar that no registry serves). There is no ad
// service here: it requests nothing, shows nothing and never calls its listener, so the caller's own
// countdown or timeout ends the splash.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(Context context, ViewGroup adContainer, SplashAdListener listener, String adPlaceId, boolean canClick) {
    }
}
