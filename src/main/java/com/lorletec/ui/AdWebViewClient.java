/*
 * Set on the landing page's WebView. URLs that AdWebView.isExternalUrl flags go to
 * HttpUtils.openUrl and are not loaded, while all other URLs load in place. Every finished page
 * removes the activity's loading view.
 */
package com.lorletec.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorletec.AppActivity;
import com.lorletec.adcore.net.HttpUtils;

/**
 * Keeps web links in the landing page and hands external ones to other apps; a finished page
 * drops the loading spinner. Media may start without a tap when the ad asks for autoplay.
 */
public class AdWebViewClient extends WebViewClient {

    private final AppActivity activity;

    public AdWebViewClient(AppActivity activity) {
        this.activity = activity;
        // Inverted on purpose: when autoplay is true, playback needs no user gesture.
        activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(!activity.autoplay);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (AdWebView.isExternalUrl(url)) {
            HttpUtils.openUrl(activity, url);
            // Returning true stops the WebView from loading the URL itself.
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.removeLoadingView();
    }
}
