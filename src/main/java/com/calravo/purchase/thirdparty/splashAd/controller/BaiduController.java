/*
 * Loads a Baidu splash ad straight into the screen's ad container and relays each SDK listener
 * event to the ISplashAdCallback, adding the shared show and click statistics.
 */
package com.calravo.purchase.thirdparty.splashAd.controller;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.calravo.purchase.ad.ThirdSplashAd;
import com.calravo.purchase.thirdparty.splashAd.activity.ISplashAdCallback;
import com.calravo.purchase.thirdparty.splashAd.activity.ThirdSplashAdActivity;

/**
 * 广告平台 --> baidu: the Baidu mobads splash ad in the ad container; the SDK's answers go to the screen.
 */
public class BaiduController extends BaseSplashAdController {

    private static final String AD_PLACE_ID = "YOUR_BAIDU_HLT_PLACE_ID"; // 百度广告位ID

    public BaiduController(Activity activity, RelativeLayout adContainer, ISplashAdCallback callback, ThirdSplashAd mSplashAd) {
        super(activity, adContainer, callback, mSplashAd);
    }

    @Override
    protected String getType() {
        return ThirdSplashAdActivity.IAdType.BAIDU;
    }

    @Override
    public void processSplashAd() {
        // Unlike the Huzhong and Youdao controllers, this one starts no load timeout, so the
        // screen hears of a failure only through onAdFailed; the SDK draws into adContainer
        // itself.
        new SplashAd(mContext, adContainer, new SplashAdListener() {
            @Override
            public void onAdPresent() {
                // true asks the screen to show its skip button; the show statistic goes out after
                // the screen has been told.
                mCallback.onShow(true);
                uploadShowAd();
            }

            @Override
            public void onAdFailed(String reason) {
                mCallback.onFailed(BaiduController.this);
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
        }, AD_PLACE_ID, true);
    }
}
