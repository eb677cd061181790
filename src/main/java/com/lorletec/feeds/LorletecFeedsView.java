package com.lorletec.feeds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.utils.LocationHelper;
import com.lorletec.utils.RequestBuilder;

/**  <br>
 * 信息流广告控件类<br>
 */
public class LorletecFeedsView {
    LorletecAdListener adListener;
    
    AdFeedLoader adLoader;
    
    AdFeedLoader renderLoader;
    
    RelativeLayout adLayout,renderLayout;
    
    /**
     * Filled from the response's ext.rule. When it is empty, a fallback ends in onNoAd instead of
     * a second request.
     */
    String renderingSlotId;
    
    private int retryLimit = 2;
    
    /**
     * Sent as the adid with every request. It starts null and is overwritten from ext.rule.adid
     * after each primary response.
     */
    String nextAdId = null;

    /**
     * Built on the main looper, so delayed runnables and messages posted to it run on the UI
     * thread.
     */
    Handler handler = new LorletecFeedsView$1(this, Looper.getMainLooper());
    
    ViewGroup container = null;
    
    Activity activity;
    
    private String slotId;
    
    /** 是否正在使用渲染广告 */
    boolean useRenderAd = false;
    
    private TranslateAnimation slideAnimation;
    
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
        // Ad views are added to the container and found again by tag, so only a RelativeLayout
        // parent is accepted. Any other parent only logs a warning.
        if (container instanceof RelativeLayout) {
            // Only the first call sends a request. Later calls do nothing, even if that request
            // was never sent because the slot id was empty.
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
     * LorletecFeedsView$2, so it is treated as a primary ad.
     */
    final void requestAd(final Activity activity, String slotId, String adid) {
        if (!TextUtils.isEmpty(slotId)) {
            AdRequestClient.getInstance().sendRequest(RequestBuilder.build(slotId, activity, adid),
                    new LorletecFeedsView$2(this, adListener, this.activity));
        }
        else {
            HttpUtils.logError("need slotid but find null");
        }
    }

    /** 释放广告控件使用的资源 */
    public void destroy() {
        
        if (renderLoader != null) {
            renderLoader.destroy();
            renderLoader = null;
        }
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        // Pending messages and runnables are dropped before the handler reference is released.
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
        // Exposure goes to whichever ad is meant to be on screen: the fallback one while
        // useRenderAd is set.
        if (!useRenderAd) {
            if (adLoader != null)
                adLoader.exposure();
        } else {
            if (renderLoader != null)
                renderLoader.exposure();
        }
    }
}
