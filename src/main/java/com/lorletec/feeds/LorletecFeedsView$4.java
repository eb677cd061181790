package com.lorletec.feeds;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.callback.AdCallback;

import org.json.JSONObject;

final class LorletecFeedsView$4 extends AdCallback {

    final LorletecFeedsView view;

    LorletecFeedsView$4(LorletecFeedsView view, LorletecAdListener listener, Context context) {
        super(listener, context);
        this.view = view;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject adData = (JSONObject) obj;

        // A new fallback loader is created for every response and replaces whatever renderLoader
        // held before.
        this.view.renderLoader = new AdFeedLoader(this.view.activity, this.view.container, this.view.adListener);
        this.view.renderLoader.setViewLoader(new LorletecFeedsView$4$1(this));
        this.view.renderLoader.loadData(adData);
    }
}
