/*
 * Shows one web page under a title bar with a back button. start packs the title and URL into a
 * WebViewParams extra, and onInitViews wires up the web view and the back button. onUiReady reads
 * the extra, sets the title and loads the URL. Back presses walk the web view's history before
 * leaving the screen.
 */
package com.calravo.purchase.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.utils.b.ActivityStarter;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.core.webview.component.CustomWebViewClient;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.webview.component.WebViewParams;

/** Shows the web page of the extra "params" (WebViewParams) under its title. */
public class MyWebViewActivity extends BaseActivity {
    public static final String EXTRA_PARAMS = "params";

    private CustomWebView webView;

    public static void start(Context context, String title, String url) {
        WebViewParams params = new WebViewParams();
        params.setTitle(title);
        params.setUrl(url);
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        ActivityStarter.start(context, intent);
    }

    @Override
    public int onCreateContentView() {
        return R.layout.activity_my_webview;
    }

    @Override
    public void onInitViews() {
        webView = (CustomWebView) mViewFinder.find(R.id.webview);
        webView.setWebViewClient(new CustomWebViewClient(null, null));
        mViewFinder.find(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button follows the same history-first rule as the system
                // back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onUiReady(android.os.Bundle savedInstanceState) {
        WebViewParams params = (WebViewParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // Without params or a URL there is nothing to load, so the screen closes before the title
        // is touched.
        if (params == null || params.getUrl() == null) {
            finish();
            return;
        }
        ((TextView) mViewFinder.find(R.id.web_title)).setText(params.getTitle());
        webView.loadUrl(params.getUrl());
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the web view; only when no history is left
        // does it leave the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
