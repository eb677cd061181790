package com.calravo.core.webview.component;

import android.webkit.WebChromeClient;

import com.calravo.purchase.brand.WebViewHelper;
import com.calravo.purchase.microshop.productdetailnew.WebPageHandler;

public class CustomWebChromeClient extends WebChromeClient {
    protected final WebViewHelper helper;
    protected final WebPageHandler handler;

    public CustomWebChromeClient(WebViewHelper helper, WebPageHandler handler) {
        this.helper = helper;
        this.handler = handler;
    }
}
