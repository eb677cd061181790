package com.lorletec.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.utils.LocationHelper;
import com.lorletec.utils.RequestBuilder;

/**  <br>
 * 插屏广告控件类<br>
 */
@SuppressLint("NewApi")
public class LorletecInterstitialView {

    /**
     * adLoader holds the primary ad. renderLoader holds the ad requested from renderingSlotId
     * after a fallback.
     */
    AdInterstitialLoader adLoader, renderLoader;
    
    private String slotId;

    String renderingSlotId;
    
    private int retryLimit = 2;
    
    String nextAdId;
    
    LorletecAdListener adListener;
    
    Activity activity;
    
    /**
     * Built on the main looper, so the delayed show runnables run on the UI thread.
     */
    Handler handler = new LorletecInterstitialView$1(this, Looper.getMainLooper());
    
    /**
     * True from a fallback until the primary ad's delayed runnable clears it. It decides which
     * loader show and close use.
     */
    boolean renderingInProgress = false;
    
    /**
     * Read only when a load's 500 ms runnable runs. Enabling it after that does not show an
     * already loaded ad.
     */
    boolean autoPlayEnabled = false;
    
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
        // Only the first call sends a request, even if it was skipped because the slot id was
        // empty.
        if(!adRequested) {
            
            Activity activity = this.activity;
            String slotId = this.slotId;
            String adid = this.nextAdId;
            if (!TextUtils.isEmpty(slotId)) {
                AdRequestClient.getInstance().sendRequest(RequestBuilder.build(slotId, activity, adid),
                        new LorletecInterstitialView$2(this, adListener, this.activity));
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
    
    public void showInterstitial() {
        if (!renderingInProgress) {
            if (adLoader != null)    adLoader.show();
        } else {
            // Once the fallback ad is shown, the primary loader is closed and dropped so later
            // calls cannot reach it.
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
}
