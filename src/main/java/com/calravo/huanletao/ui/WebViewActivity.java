/*
 * Opens a WebView on the url from the extra. A plain WebViewClient is set so that followed links
 * load inside this screen instead of opening a browser.
 */
package com.calravo.huanletao.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.culiukeji.huanletao.R;

/**
 * The item page: loads the extra "itemurl" (an item, or the banner when "ad" is true).
 */
public class WebViewActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		WebView webView = (WebView) finder.find(R.id.wv_item);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("itemurl"));
	}
}
