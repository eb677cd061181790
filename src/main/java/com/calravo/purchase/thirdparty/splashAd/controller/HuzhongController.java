package com.calravo.purchase.thirdparty.splashAd.controller;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.ad.ThirdSplashAd;
import com.calravo.purchase.thirdparty.splashAd.activity.ISplashAdCallback;
import com.calravo.purchase.thirdparty.splashAd.activity.ThirdSplashAdActivity;

/**
 * 广告平台 --> huzhong. Its SDK is not in this build, so it has no ad: it fails at once and the next
 * platform is tried.
 */
public class HuzhongController extends BaseSplashAdController {

    public HuzhongController(Activity activity, RelativeLayout adContainer, ISplashAdCallback callback, ThirdSplashAd mSplashAd) {
        super(activity, adContainer, callback, mSplashAd);
    }

    @Override
    protected String getType() {
        return ThirdSplashAdActivity.IAdType.HUZHONG;
    }

    @Override
    public void processSplashAd() {
        Logger.log(ThirdSplashAdActivity.TAG, getType() + " has no SDK here");
        mCallback.onFailed(this);
    }
}
