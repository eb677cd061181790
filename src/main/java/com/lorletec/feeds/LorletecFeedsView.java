/*
 * Loads a feed ad into a caller-supplied RelativeLayout and swaps in a fallback ad when the
 * primary one falls back. loadAds sends a single request, and AdResponseCallback reads the
 * fallback slot id and next ad id from ext.rule before feeding the response to one reused primary
 * AdFeedLoader. AdLayoutListener attaches that loader's layout under a tag and removes any view
 * with the fallback tag. On fallback it requests renderingSlotId, and RenderResponseCallback
 * builds a fresh render loader whose RenderLayoutListener swaps the views the other way.
 * useRenderAd records which loader performExposured reports to, and destroy releases both loaders
 * and the handler.
 */
package com.lorletec.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
 * 信息流广告控件类<br>
 */
public class LorletecFeedsView {
    /**
     * May be null, so every callback checks it before use; loaders and AdCallback get the value
     * current when they are built, so set it before loadAds.
     */
    LorletecAdListener adListener;
    
    /**
     * Created on the first non-error primary response and reused afterwards, so responses for
     * changed slots reload into the same loader.
     */
    AdFeedLoader adLoader;
    
    /**
     * Replaced by a new loader on each fallback response.
     */
    AdFeedLoader renderLoader;
    
    /**
     * Layouts currently attached to the container; before removal each is looked up again by its
     * tag rather than trusted from these fields.
     */
    RelativeLayout adLayout,renderLayout;
    
    /**
     * Taken from ext.rule.rendering_slotid; optString gives an empty string when the key is
     * absent, which makes onFallback report no ad.
     */
    String renderingSlotId;
    
    private int retryLimit = 2;
    
    /**
     * Sent as the adid of every later request, primary or fallback; set from the rule's "adid"
     * key.
     */
    String nextAdId = null;

    Handler handler = new FocusHandler(this, Looper.getMainLooper());
    
    ViewGroup container = null;
    
    Activity activity;
    
    private String slotId;
    
    /** 是否正在使用渲染广告 */
    boolean useRenderAd = false;
    
    private TranslateAnimation slideAnimation;
    
    /**
     * Makes loadAds one-shot once the container check passes; it is set after requestAd even when
     * the slot id is empty, so a second call never retries.
     */
    private boolean adRequested = false;
    
    /**
     * 构造函数
     * @param parentView 广告容器
     * @param slotId 广告位id
     */
    public LorletecFeedsView(ViewGroup parentView, String slotId) {
        this.container = parentView;
        // The parent view's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        this.activity = (Activity) parentView.getContext();
        this.slotId = slotId;
        
        // Y moves from one full own height below (1.0) to the resting position (0.0), with no
        // horizontal motion.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(1000);
    }
    
    /**
     * 注意:在加载广告请求之前调用(loadAds())
     * @param adListener 广告监听器
     */
    public void setAdListener(LorletecAdListener adListener) {
        this.adListener = adListener;
    }
    
    public void setLocationAttribute(double lat, double lon) {
        LocationHelper.refresh();
    }
    
    /**
     * 加载广告信息
     */
    public void loadAds() {
        // A non-RelativeLayout container only logs a warning and leaves adRequested false, so a
        // later call can still send the request.
        if (container instanceof RelativeLayout) {
            if(!adRequested) {
                requestAd(activity, slotId, nextAdId);
                adRequested = true;
            }
        } else {
            HttpUtils.logWarning(" need relativeLayout but find " + container.getClass().getName());
        }
    }
    
    /**
     * Also called for slot ids handed back by loaders. The response is always handled by
     * AdResponseCallback, so it is treated as a primary ad.
     */
    final void requestAd(final Activity activity, String slotId, String adid) {
        // TextUtils.isEmpty covers both null and "", and in either case nothing is sent.
        if (!TextUtils.isEmpty(slotId)) {
            AdRequestClient.getInstance().sendRequest(RequestBuilder.build(slotId, activity, adid),
                    new AdResponseCallback(this, adListener, this.activity));
        }
        else {
            HttpUtils.logError("need slotid but find null");
        }
    }

    /** 释放广告控件使用的资源 */
    public void destroy() {
        
        // Loaders are torn down first, then pending handler messages are removed. Nulling activity
        // afterwards makes AdResponseCallback ignore a primary response that arrives late.
        if (renderLoader != null) {
            renderLoader.destroy();
            renderLoader = null;
        }
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        
        container = null;
        activity = null;
        slotId = null;

        slideAnimation = null;
    }
    
    /** 媒体被外部容器曝光 */
    public void performExposured() {
        // Routes the exposure to whichever loader the latest layout or fallback event selected; a
        // null loader is skipped silently.
        if (!useRenderAd) {
            if (adLoader != null)
                adLoader.exposure();
        } else {
            if (renderLoader != null)
                renderLoader.exposure();
        }
    }

    static final class FocusHandler extends Handler {

        private LorletecFeedsView view;

        FocusHandler(LorletecFeedsView view, Looper looper) {
            super(looper);
            this.view = view;
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // When the activity has lost window focus, pending message-0 entries are
                    // removed and the view's handler field is cleared, so later users must accept
                    // a null handler.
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

        private LorletecFeedsView view;

        AdResponseCallback(LorletecFeedsView view, LorletecAdListener listener, Context context) {
            super(listener, context);
            this.view = view;
        }

        @Override
        public final void onResponse(Object obj) {
            JSONObject jsonObject = (JSONObject) obj;
            // Any response carrying err_msg counts as a missing slot: onNoAd fires and no loader
            // is created or fed.
            if (jsonObject.has("err_msg")) {
                HttpUtils.logWarning("slotid not exists");
                if (this.view.adListener != null) {
                    this.view.adListener.onNoAd();
                }
            }
            else if (this.view.activity != null) {
                try {
                    // If ext or rule is not an object, optJSONObject returns null and the
                    // following has() throws into the catch. renderingSlotId and nextAdId then
                    // keep their earlier values.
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

                if (this.view.adLoader == null) {
                    this.view.adLoader = new AdFeedLoader(this.view.activity, this.view.container, this.view.adListener);
                    this.view.adLoader.setViewLoader(new AdLayoutListener(this.view));
                }
                this.view.adLoader.loadData(jsonObject);
            }
        }
    }

    static final class AdLayoutListener implements AdViewListener {

        private LorletecFeedsView view;

        AdLayoutListener(LorletecFeedsView view) {
            this.view = view;
        }

        @Override
        public final void onLayoutReady(RelativeLayout adLayout) {
            // Cleared on every primary layout so that exposures go to adLoader again.
            this.view.useRenderAd = false;
            // If a view tagged lorletec-feeds-ad is already attached, the new layout is not added
            // and adLayout keeps its older value; notifyAdShown below still runs.
            if (this.view.container.findViewWithTag("lorletec-feeds-ad") == null) {
                this.view.adLayout = adLayout;

                adLayout.setTag("lorletec-feeds-ad");

                this.view.container.addView(this.view.adLayout);

                // 查找和清除对方的View
                if (this.view.container.findViewWithTag("lorletec-feeds-render") != null) {
                    try {
                        // A tagged view that is not a RelativeLayout makes this cast throw, and
                        // the exception is swallowed, leaving the fallback view in place.
                        this.view.renderLayout = (RelativeLayout) this.view.container.findViewWithTag("lorletec-feeds-render");
                        this.view.container.removeView(this.view.renderLayout);
                    } catch (Exception e) {}
                }
            }

            this.view.adLoader.notifyAdShown();
        }

        @Override
        public final void onSlotChanged(String slotId) {
            // The changed slot goes out with the current nextAdId, and its response is handled as
            // a primary ad.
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
            // Set before the fallback request, so exposures go to renderLoader from now on; while
            // that loader is still null they are dropped.
            this.view.useRenderAd = true;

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

    /**
     * Unlike the primary callback, it does not check for err_msg: every response is handed to a
     * new render loader.
     */
    static final class RenderResponseCallback extends AdCallback {

        final LorletecFeedsView view;

        RenderResponseCallback(LorletecFeedsView view, LorletecAdListener listener, Context context) {
            super(listener, context);
            this.view = view;
        }

        @Override
        public final void onResponse(Object obj) {
            JSONObject adData = (JSONObject) obj;

            this.view.renderLoader = new AdFeedLoader(this.view.activity, this.view.container, this.view.adListener);
            this.view.renderLoader.setViewLoader(new RenderLayoutListener(this));
            this.view.renderLoader.loadData(adData);
        }
    }

    static final class RenderLayoutListener implements AdViewListener {

        private RenderResponseCallback parent;

        RenderLayoutListener(RenderResponseCallback parent) {
            this.parent = parent;
        }

        @Override
        public final void onLayoutReady(RelativeLayout adLayout) {
            // Unlike the primary path, the field is assigned before the tag check, so it points at
            // the newest layout even when that layout is not attached.
            this.parent.view.renderLayout = adLayout;
            // Same tag scheme as AdLayoutListener with the roles swapped: add the fallback view, then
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
            // A fallback from the fallback ad ends the chain: onNoAd fires and no further request
            // is made.
            if (this.parent.view.adListener != null) {
                this.parent.view.adListener.onNoAd();
            }
        }

        @Override
        public final void onSlotChanged(String slotId) {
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
}
