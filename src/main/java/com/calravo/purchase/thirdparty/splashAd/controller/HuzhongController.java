/*
 * Loads a Huzhong splash ad into the screen's ad container under a load timeout. The timer starts
 * before the SDK ad is created, and either SDK answer (shown or failed) stops it. If the timer
 * fires first, onTimeout reports failure to the screen. Dismiss and click events pass straight to
 * the callback, with the click statistic.
 */
package com.calravo.purchase.thirdparty.splashAd.controller;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.calravo.purchase.ad.ThirdSplashAd;
import com.calravo.purchase.thirdparty.splashAd.activity.ISplashAdCallback;
import com.calravo.purchase.thirdparty.splashAd.activity.ThirdSplashAdActivity;
import com.huzhong.ad.HuzhongSplashAd;
import com.huzhong.ad.HuzhongSplashAdListener;

/**
 * 广告平台 --> huzhong: the Huzhong splash ad in the ad container; the SDK's answers go to the
 * screen. An ad that has not shown when the load timeout ends fails.
 */
public class HuzhongController extends BaseSplashAdController {

    private static final String AD_PLACE_ID = "YOUR_HUZHONG_HLT_PLACE_ID"; // 互众广告位ID

    public HuzhongController(Activity activity, RelativeLayout adContainer, ISplashAdCallback callback, ThirdSplashAd mSplashAd) {
        super(activity, adContainer, callback, mSplashAd);
    }

    @Override
    protected String getType() {
        return ThirdSplashAdActivity.IAdType.HUZHONG;
    }

    @Override
    public void processSplashAd() {
        // Started before the SDK ad exists so the 3000 ms cover the whole load.
        processTimeout();
        new HuzhongSplashAd(mContext, adContainer, new HuzhongSplashAdListener() {
            @Override
            public void onAdPresent() {
                onLoadSuccess();
                mCallback.onShow(true);
                uploadShowAd();
            }

            @Override
            public void onAdFailed(String reason) {
                // Stopping the timer here keeps a failed load from being reported a second time by
                // onTimeout.
                onLoadSuccess();
                mCallback.onFailed(HuzhongController.this);
            }

            @Override
            public void onAdDismissed() {
                mCallback.onDismiss();
            }

            @Override
            public void onAdClick() {
                mCallback.onClick();
                uploadClickAd();
            }
        }, AD_PLACE_ID);
    }

    @Override
    protected void onTimeout() {
        // super sets the flag and logs; then the screen hears onFailed just as if the SDK had
        // failed.
        super.onTimeout();
        mCallback.onFailed(this);
    }
}
