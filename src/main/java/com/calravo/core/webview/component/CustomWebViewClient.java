/*
 * Returning false keeps http and https navigation inside this web view. Any other scheme, or a
 * null URL, returns true, so the web view does not load it, and this class does not handle it
 * further.
 */
package com.calravo.core.webview.component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calravo.purchase.brand.WebViewHelper;
import com.calravo.purchase.microshop.productdetailnew.WebPageHandler;

/** Loads http(s) links in the same web view. */
public class CustomWebViewClient extends WebViewClient {
    public CustomWebViewClient(WebViewHelper helper, WebPageHandler handler) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
