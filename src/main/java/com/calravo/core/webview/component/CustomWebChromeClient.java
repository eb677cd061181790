/*
 * A WebChromeClient that takes a WebViewHelper and a WebPageHandler at construction and keeps the
 * platform's default behavior for every callback.
 */
package com.calravo.core.webview.component;

import android.webkit.WebChromeClient;

import com.calravo.purchase.brand.WebViewHelper;
import com.calravo.purchase.microshop.productdetailnew.WebPageHandler;

public class CustomWebChromeClient extends WebChromeClient {
    public CustomWebChromeClient(WebViewHelper helper, WebPageHandler handler) {
    }
}
