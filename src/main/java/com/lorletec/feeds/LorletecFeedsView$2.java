package com.lorletec.feeds;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.callback.AdCallback;

import org.json.JSONObject;

final class LorletecFeedsView$2 extends AdCallback {

    private LorletecFeedsView view;

    LorletecFeedsView$2(LorletecFeedsView view, LorletecAdListener listener, Context context) {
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
        else if (this.view.activity != null) {
            try {
                // Values from earlier responses are kept when ext or rule is absent. Inside rule,
                // a missing key yields an empty string.
                if (jsonObject.has("ext")) {
                    JSONObject ext = jsonObject.optJSONObject("ext");
                    if (ext.has("rule")) {
                        JSONObject rule = ext.optJSONObject("rule");
                        this.view.renderingSlotId = rule.optString("rendering_slotid");
                        this.view.nextAdId = rule.optString("adid");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One primary loader is reused across responses, so each later ad loads into the same
            // loader.
            if (this.view.adLoader == null) {
                this.view.adLoader = new AdFeedLoader(this.view.activity, this.view.container, this.view.adListener);
                this.view.adLoader.setViewLoader(new LorletecFeedsView$3(this.view));
            }
            this.view.adLoader.loadData(jsonObject);
        }
    }
}
