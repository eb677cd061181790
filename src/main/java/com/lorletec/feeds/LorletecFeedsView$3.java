package com.lorletec.feeds;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorletec.AdViewListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.utils.RequestBuilder;

import org.json.JSONObject;

final class LorletecFeedsView$3 implements AdViewListener {

    private LorletecFeedsView view;

    LorletecFeedsView$3(LorletecFeedsView view) {
        this.view = view;
    }

    @Override
    public final void onLayoutReady(RelativeLayout adLayout) {
        this.view.useRenderAd = false;
        // Tags mark which ad view is in the container. The primary view is added only if none is
        // there yet, so repeated loads do not stack views.
        if (this.view.container.findViewWithTag("lorletec-feeds-ad") == null) {
            this.view.adLayout = adLayout;

            adLayout.setTag("lorletec-feeds-ad");

            this.view.container.addView(this.view.adLayout);

            // 查找和清除对方的View
            if (this.view.container.findViewWithTag("lorletec-feeds-render") != null) {
                // Once the primary view is in, the fallback view is removed so only one ad shows
                // at a time.
                try {
                    this.view.renderLayout = (RelativeLayout) this.view.container.findViewWithTag("lorletec-feeds-render");
                    this.view.container.removeView(this.view.renderLayout);
                } catch (Exception e) {}
            }
        }

        // Runs whether or not a new view was added.
        this.view.adLoader.notifyAdShown();
    }

    @Override
    public final void onSlotChanged(String slotId) {
        // A new request for the handed-back slot id, reusing the latest nextAdId.
        this.view.requestAd(this.view.activity, slotId, this.view.nextAdId);
    }

    @Override
    public final void onClosed() {
        if (this.view.adListener != null) {
            this.view.adListener.onAdClosed();
        }
    }

    @Override
    public final void onData(JSONObject data) {}

    @Override
    public final void onFallback() {
        // Set before the request so that exposures go to the fallback loader from here on.
        this.view.useRenderAd = true;

        // Without a rendering slot id from ext.rule there is nothing to fall back to.
        if (TextUtils.isEmpty(this.view.renderingSlotId)) {
            if (this.view.adListener != null) {
                this.view.adListener.onNoAd();
            }
        } else {
            AdRequestClient.getInstance().sendRequest(
                    RequestBuilder.build(this.view.renderingSlotId, this.view.activity, this.view.nextAdId),
                    new LorletecFeedsView$4(this.view, this.view.adListener, this.view.activity));
        }
    }
}
