package com.lorletec.feeds;

import android.widget.RelativeLayout;

import com.lorletec.AdViewListener;

import org.json.JSONObject;

final class LorletecFeedsView$4$1 implements AdViewListener {

    private LorletecFeedsView$4 parent;

    LorletecFeedsView$4$1(LorletecFeedsView$4 parent) {
        this.parent = parent;
    }

    @Override
    public final void onLayoutReady(RelativeLayout adLayout) {
        // Unlike the primary path, renderLayout is replaced even when a fallback view is already
        // shown.
        this.parent.view.renderLayout = adLayout;
        // Same tag scheme as LorletecFeedsView$3 with the roles swapped: add the fallback view, then
        // remove the primary one.
        if (this.parent.view.container.findViewWithTag("lorletec-feeds-render") == null) {

            adLayout.setTag("lorletec-feeds-render");

            this.parent.view.container.addView(this.parent.view.renderLayout);

            // 查找和清除对方的View
            if (this.parent.view.container.findViewWithTag("lorletec-feeds-ad") != null) {
                try {
                    this.parent.view.adLayout = (RelativeLayout) this.parent.view.container.findViewWithTag("lorletec-feeds-ad");
                    this.parent.view.container.removeView(this.parent.view.adLayout);
                } catch (Exception e) {}
            }
        }
        this.parent.view.renderLoader.notifyAdShown();
    }

    @Override
    public final void onFallback() {
        // A failed fallback ends the chain; no further slot is tried.
        if (this.parent.view.adListener != null) {
            this.parent.view.adListener.onNoAd();
        }
    }

    @Override
    public final void onSlotChanged(String slotId) {
        // Goes through requestAd, so this response is handled as a primary ad.
        this.parent.view.requestAd(this.parent.view.activity, slotId, this.parent.view.nextAdId);
    }

    @Override
    public final void onClosed() {
        if (this.parent.view.adListener != null) {
            this.parent.view.adListener.onAdClosed();
        }
    }

    @Override
    public final void onData(JSONObject data) {}
}
