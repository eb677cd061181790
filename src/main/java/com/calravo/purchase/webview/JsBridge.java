/*
 * Has only a constructor that takes a WebViewHelper; it keeps no fields and defines no methods.
 */
package com.calravo.purchase.webview;

import com.calravo.purchase.brand.WebViewHelper;

/** The object pages reach as "CcjJSBridgeInstance". */
public class JsBridge {
    public JsBridge(WebViewHelper helper) {
    }
}
