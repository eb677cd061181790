package com.lorletec.interstitial;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.callback.AdCallback;

import org.json.JSONObject;

final class LorletecInterstitialView$2 extends AdCallback {

    private LorletecInterstitialView view;

    LorletecInterstitialView$2(LorletecInterstitialView view, LorletecAdListener listener, Context context) {
        super(listener, context);
        this.view = view;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;

        // An err_msg key means the slot id is unknown. The listener gets onNoAd and no loader is
        // created.
        if (jsonObject.has("err_msg")) {
            HttpUtils.logWarning("slotid not exists");
            if (this.view.adListener != null) {
                this.view.adListener.onNoAd();
            }
        }
        else {
            // Here the next ad id comes from rule.next_aid. A missing ext or rule keeps earlier
            // values, and a missing key yields an empty string.
            try {
                if (jsonObject.has("ext")) {
                    JSONObject ext = jsonObject.optJSONObject("ext");
                    if (ext.has("rule")) {
                        JSONObject rule = ext.optJSONObject("rule");
                        this.view.renderingSlotId = rule.optString("rendering_slotid");
                        this.view.nextAdId = rule.optString("next_aid");
                    }
                }
            } catch (Exception e) {}

            // One primary loader is reused across responses.
            if (this.view.adLoader == null) {
                this.view.adLoader = new AdInterstitialLoader(this.view.activity, this.view.adListener);
                this.view.adLoader.setViewLoader(new LorletecInterstitialView$3(this.view));
            }
            this.view.adLoader.loadData(jsonObject);
        }
    }
}
