package com.lorletec.interstitial;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.callback.AdCallback;

import org.json.JSONObject;

final class LorletecInterstitialView$4 extends AdCallback {

    final LorletecInterstitialView view;

    LorletecInterstitialView$4(LorletecInterstitialView view, LorletecAdListener listener, Context context) {
        super(listener, context);
        this.view = view;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject adData = (JSONObject) obj;

        // A new loader is created for every response and replaces any earlier renderLoader.
        this.view.renderLoader = new AdInterstitialLoader(this.view.activity, this.view.adListener);
        this.view.renderLoader.setViewLoader(new LorletecInterstitialView$4$1(this));
        this.view.renderLoader.loadData(adData);
    }
}
