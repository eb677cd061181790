package com.lorletec.interstitial;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorletec.AdViewListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.utils.RequestBuilder;

import org.json.JSONObject;

final class LorletecInterstitialView$3 implements AdViewListener {

    final LorletecInterstitialView view;

    LorletecInterstitialView$3(LorletecInterstitialView view) {
        this.view = view;
    }

    @Override
    public final void onLayoutReady(RelativeLayout adLayout) {
        // Showing waits 500 ms after loading. The runnable also clears renderingInProgress so that
        // show and close go back to the primary loader.
        this.view.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (LorletecInterstitialView$3.this.view.autoPlayEnabled)
                    LorletecInterstitialView$3.this.view.adLoader.show();
                LorletecInterstitialView$3.this.view.renderingInProgress = false;
            }
        }, 500);
    }

    @Override
    public final void onSlotChanged(String slotId) {}

    @Override
    public final void onClosed() {}

    @Override
    public final void onData(JSONObject data) {}

    @Override
    public final void onFallback() {
        // Set before requesting so that show and close target the fallback loader.
        this.view.renderingInProgress = true;

        // Without a rendering slot id from ext.rule, the chain ends with onNoAd.
        if (TextUtils.isEmpty(this.view.renderingSlotId)) {
            if (this.view.adListener != null) {
                this.view.adListener.onNoAd();
            }
        } else {
            AdRequestClient.getInstance().sendRequest(
                    RequestBuilder.build(this.view.renderingSlotId, this.view.activity, this.view.nextAdId),
                    new LorletecInterstitialView$4(this.view, this.view.adListener, this.view.activity));
        }
    }
}
