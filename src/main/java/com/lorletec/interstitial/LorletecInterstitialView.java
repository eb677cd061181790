/*
 * Loads an interstitial ad through AdInterstitialLoader, with no host container, and falls back to
 * a second slot when the primary loader gives up. loadAds sends one request, and
 * AdResponseCallback stores the fallback slot id and next ad id from ext.rule before loading into
 * a reused primary loader. When a layout is ready, a main-thread handler runs a task 500 ms later
 * that shows the ad if autoPlay was enabled. On fallback renderingInProgress is set, the fallback
 * slot is requested, and RenderResponseCallback loads the result into a new render loader.
 * showInterstitial and closeInterstitial act on the loader chosen by that flag.
 */
package com.lorletec.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorletec.AdViewListener;
import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.callback.AdCallback;
import com.lorletec.utils.LocationHelper;
import com.lorletec.utils.RequestBuilder;

import org.json.JSONObject;

/**  <br>
 * 插屏广告控件类<br>
 */
@SuppressLint("NewApi")
public class LorletecInterstitialView {

    /**
     * adLoader is created once and reused across primary responses; renderLoader is replaced on
     * each fallback response.
     */
    AdInterstitialLoader adLoader, renderLoader;
    
    private String slotId;

    String renderingSlotId;
    
    private int retryLimit = 2;
    
    /**
     * Set from the rule's "next_aid" key and sent with the fallback request.
     */
    String nextAdId;
    
    LorletecAdListener adListener;
    
    Activity activity;
    
    /**
     * Runs the 500 ms delayed show tasks on the main thread; FocusHandler clears this field when
     * the activity lacks focus.
     */
    Handler handler = new FocusHandler(this, Looper.getMainLooper());
    
    /**
     * Set by onFallback and cleared only by the primary layout's delayed task, so a fallback flow
     * keeps show and close pointed at renderLoader.
     */
    boolean renderingInProgress = false;
    
    /**
     * Read when a delayed task runs, not when it is posted, so calling autoPlay within 500 ms of
     * layout readiness still triggers the show.
     */
    boolean autoPlayEnabled = false;
    
    /**
     * One-shot guard: it is set even when the slot id is empty, so a failed first call is never
     * retried.
     */
    private boolean adRequested = false;
    
    /**
     * 构造函数
     * @param activity_
     * @param slotId_ 广告位id
     */
    public LorletecInterstitialView(Activity activity_, String slotId_) {
        this.slotId = slotId_;
        this.activity = activity_;
    }
    
    /**
     * 注意:在加载广告请求之前调用(loadAds())
     * @param adListener_ 广告监听器
     */
    public void setAdListener(LorletecAdListener adListener_) {
        this.adListener = adListener_;
    }
    
    /**
     * 加载广告信息
     */
    public void loadAds() {
        if(!adRequested) {
            
            Activity activity = this.activity;
            String slotId = this.slotId;
            String adid = this.nextAdId;
            if (!TextUtils.isEmpty(slotId)) {
                AdRequestClient.getInstance().sendRequest(RequestBuilder.build(slotId, activity, adid),
                        new AdResponseCallback(this, adListener, this.activity));
            }
            else {
                HttpUtils.logError("need slotid but find null");
            }
            
            adRequested = true;
        }
    }

    /**
     * 开启在第一次渲染结束后autoPlay
     */
    public void autoPlay() {
        this.autoPlayEnabled = true;
    }
    
    public void setLocationAttribute(double lat, double lon) {
        LocationHelper.refresh();
    }
    
    /**
     * In fallback mode it shows renderLoader and then closes and drops adLoader; if renderLoader
     * is still null, nothing happens and adLoader is kept.
     */
    public void showInterstitial() {
        if (!renderingInProgress) {
            if (adLoader != null)    adLoader.show();
        } else {
            if (renderLoader != null) {
                renderLoader.show();
                if (adLoader != null) {
                    adLoader.close();
                    adLoader = null;
                }
            }
        }
    }
    
    public void closeInterstitial() {
        if (!renderingInProgress) {
            if (adLoader != null)
                adLoader.close();
        } else {
            if (renderLoader != null)
                renderLoader.close();
        }
    }

    static final class FocusHandler extends Handler {

        private LorletecInterstitialView view;

        FocusHandler(LorletecInterstitialView view, Looper looper) {
            super(looper);
            this.view = view;
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Same focus rule as the feed view: without window focus, pending message 0 is
                    // removed and the handler field is dropped.
                    if (!this.view.activity.hasWindowFocus()) {
                        this.view.handler.removeMessages(0);
                        this.view.handler = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    static final class AdResponseCallback extends AdCallback {

        private LorletecInterstitialView view;

        AdResponseCallback(LorletecInterstitialView view, LorletecAdListener listener, Context context) {
            super(listener, context);
            this.view = view;
        }

        @Override
        public final void onResponse(Object obj) {
            JSONObject jsonObject = (JSONObject) obj;

            // An err_msg key means the slot does not exist: onNoAd fires and no loader is touched.
            if (jsonObject.has("err_msg")) {
                HttpUtils.logWarning("slotid not exists");
                if (this.view.adListener != null) {
                    this.view.adListener.onNoAd();
                }
            }
            else {
                try {
                    if (jsonObject.has("ext")) {
                        JSONObject ext = jsonObject.optJSONObject("ext");
                        if (ext.has("rule")) {
                            JSONObject rule = ext.optJSONObject("rule");
                            this.view.renderingSlotId = rule.optString("rendering_slotid");
                            // optString yields "" for a missing key, so an empty renderingSlotId
                            // makes onFallback report no ad.
                            this.view.nextAdId = rule.optString("next_aid");
                        }
                    }
                } catch (Exception e) {}

                if (this.view.adLoader == null) {
                    this.view.adLoader = new AdInterstitialLoader(this.view.activity, this.view.adListener);
                    this.view.adLoader.setViewLoader(new AdLayoutListener(this.view));
                }
                this.view.adLoader.loadData(jsonObject);
            }
        }
    }

    static final class AdLayoutListener implements AdViewListener {

        final LorletecInterstitialView view;

        AdLayoutListener(LorletecInterstitialView view) {
            this.view = view;
        }

        @Override
        public final void onLayoutReady(RelativeLayout adLayout) {
            // Deferred by 500 ms; the task then shows only if autoPlay is on, and it always leaves
            // fallback mode.
            this.view.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (AdLayoutListener.this.view.autoPlayEnabled)
                        AdLayoutListener.this.view.adLoader.show();
                    AdLayoutListener.this.view.renderingInProgress = false;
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
            // Set before the request, so showInterstitial targets the still-null renderLoader
            // until the fallback response arrives.
            this.view.renderingInProgress = true;

            if (TextUtils.isEmpty(this.view.renderingSlotId)) {
                if (this.view.adListener != null) {
                    this.view.adListener.onNoAd();
                }
            } else {
                AdRequestClient.getInstance().sendRequest(
                        RequestBuilder.build(this.view.renderingSlotId, this.view.activity, this.view.nextAdId),
                        new RenderResponseCallback(this.view, this.view.adListener, this.view.activity));
            }
        }
    }

    static final class RenderResponseCallback extends AdCallback {

        final LorletecInterstitialView view;

        RenderResponseCallback(LorletecInterstitialView view, LorletecAdListener listener, Context context) {
            super(listener, context);
            this.view = view;
        }

        @Override
        public final void onResponse(Object obj) {
            JSONObject adData = (JSONObject) obj;

            this.view.renderLoader = new AdInterstitialLoader(this.view.activity, this.view.adListener);
            this.view.renderLoader.setViewLoader(new RenderLayoutListener(this));
            this.view.renderLoader.loadData(adData);
        }
    }

    static final class RenderLayoutListener implements AdViewListener {

        final RenderResponseCallback parent;

        RenderLayoutListener(RenderResponseCallback parent) {
            this.parent = parent;
        }

        @Override
        public final void onLayoutReady(RelativeLayout adLayout) {
            // Same 500 ms delay as the primary path, but renderingInProgress stays true, so later
            // show and close calls still reach renderLoader.
            this.parent.view.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (RenderLayoutListener.this.parent.view.autoPlayEnabled) {
                        RenderLayoutListener.this.parent.view.renderLoader.show();
                    }
                }
            }, 500);
        }

        @Override
        public final void onFallback() {
            // A fallback from the fallback loader only reports no ad; nothing further is
            // requested.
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
}
