/*
 * Makes an AdLoader for feeds ads; it changes only the layout height and colour that the base
 * class keeps.
 */
package com.lorletec.feeds;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.lorletec.LorletecAdListener;
import com.lorletec.banner.AdLoader;

/**
 * Loader of feeds ads: an AdLoader with a taller, green layout.
 */
public class AdFeedLoader extends AdLoader {

    public AdFeedLoader(Activity activity, ViewGroup container, LorletecAdListener adListener) {
        super(activity, container, adListener);
        // Set after super() so these values replace whatever the base constructor stored; the
        // height is in dip.
        heightDip = 120;
        color = Color.parseColor("#2E7D32");
    }
}
