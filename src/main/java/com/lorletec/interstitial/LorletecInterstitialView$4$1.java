package com.lorletec.interstitial;

import android.widget.RelativeLayout;

import com.lorletec.AdViewListener;

import org.json.JSONObject;

final class LorletecInterstitialView$4$1 implements AdViewListener {

    final LorletecInterstitialView$4 parent;

    LorletecInterstitialView$4$1(LorletecInterstitialView$4 parent) {
        this.parent = parent;
    }

    @Override
    public final void onLayoutReady(RelativeLayout adLayout) {
        // Unlike the primary path, this runnable leaves renderingInProgress set, so show and close
        // keep using renderLoader.
        this.parent.view.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (LorletecInterstitialView$4$1.this.parent.view.autoPlayEnabled) {
                    LorletecInterstitialView$4$1.this.parent.view.renderLoader.show();
                }
            }
        }, 500);
    }

    @Override
    public final void onFallback() {
        // A fallback of the fallback ends the chain with onNoAd.
        if (this.parent.view.adListener != null) {
            this.parent.view.adListener.onNoAd();
        }
    }

    @Override
    public final void onSlotChanged(String slotId) {}

    @Override
    public final void onClosed() {}

    @Override
    public final void onData(JSONObject data) {}
}
