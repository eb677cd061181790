package com.calravo.purchase.brand;

import android.app.Activity;

import com.calravo.core.webview.component.CustomWebView;

/** Holds a web view with the screen that shows it. */
public class WebViewHelper {
    private final Activity activity;
    private final CustomWebView webView;

    public WebViewHelper(Activity activity, CustomWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public Activity getActivity() {
        return activity;
    }

    public CustomWebView getWebView() {
        return webView;
    }
}
