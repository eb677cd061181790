package com.calravo.purchase.webview;

import com.calravo.purchase.brand.WebViewHelper;

/** The object pages reach as "CcjJSBridgeInstance". */
public class JsBridge {
    private final WebViewHelper helper;

    public JsBridge(WebViewHelper helper) {
        this.helper = helper;
    }
}
