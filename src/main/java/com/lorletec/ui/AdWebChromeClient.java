/*
 * Copies the WebView's load progress (0 to 100) onto the ProgressView. The bar shows while
 * progress is below 100 and is hidden at 100.
 */
package com.lorletec.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorletec.AppActivity;

/**
 * Moves the landing page's progress bar, and hides it once the page is loaded.
 */
public class AdWebChromeClient extends WebChromeClient {

    private final AppActivity.ProgressView progressView;

    public AdWebChromeClient(AppActivity activity, AppActivity.ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressView.setProgress(newProgress);
        // GONE rather than INVISIBLE, so the bar also gives up its space once the page completes.
        progressView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
