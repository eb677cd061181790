/*
 * Built from the Activity that shows a CustomWebView and that web view, through its single
 * two-argument constructor.
 */
package com.calravo.purchase.brand;

import android.app.Activity;

import com.calravo.core.webview.component.CustomWebView;

/** A web view with the screen that shows it, handed to the web view's clients and bridge. */
public class WebViewHelper {

    public WebViewHelper(Activity activity, CustomWebView webView) {
    }
}
