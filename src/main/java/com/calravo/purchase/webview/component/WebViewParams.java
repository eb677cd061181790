/*
 * Serializable so it can travel in an Intent extra; both fields start null, and MyWebViewActivity
 * closes at once when url is null.
 */
package com.calravo.purchase.webview.component;

import java.io.Serializable;

/** What MyWebViewActivity shows: the page and its title (extra "params"). */
public class WebViewParams implements Serializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
