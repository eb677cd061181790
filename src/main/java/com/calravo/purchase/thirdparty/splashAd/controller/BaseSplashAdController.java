/*
 * Gives each platform controller the host activity, ad container and callback, plus a main-thread
 * load timeout. processTimeout posts timeoutTask, onLoadSuccess cancels it, and onTimeout (which
 * subclasses may override) runs if the task fires first. getType supplies the key prefix for the
 * show, click and page-view statistic events and for the timeout log line. Subclasses implement
 * processSplashAd and call these helpers, and onHostDestory cancels any pending timeout.
 */
package com.calravo.purchase.thirdparty.splashAd.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.ad.ThirdSplashAd;
import com.calravo.purchase.statistic.event.StatisticTracker;
import com.calravo.purchase.thirdparty.splashAd.activity.ISplashAdCallback;
import com.calravo.purchase.thirdparty.splashAd.activity.ThirdSplashAdActivity;

/**
 * What every platform's splash ad shares: the host, its ad container and callback, the load
 * timeout, the ad mark and the show/click statistics (keyed by {@link #getType()}).
 */
public abstract class BaseSplashAdController implements ISplashAdController {

    /** How long (ms) a platform may take to show its ad. */
    private static final long TIMEOUT = 3000;

    protected Activity mContext;
    protected RelativeLayout adContainer;
    protected ISplashAdCallback mCallback;

    /**
     * Bound to the main looper so onTimeout runs on the UI thread, whichever thread started the
     * timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the timeout fires and cleared when a new timeout starts; onLoadSuccess does not
     * clear it.
     */
    private boolean timeOut;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public BaseSplashAdController(Activity activity, RelativeLayout adContainer, ISplashAdCallback callback, ThirdSplashAd splashAd) {
        this.mContext = activity;
        this.adContainer = adContainer;
        this.mCallback = callback;
    }

    protected abstract String getType();

    @Override
    public abstract void processSplashAd();

    /** Starts the load timeout; {@link #onLoadSuccess()} stops it once the platform has answered. */
    protected void processTimeout() {
        // Clears the flag first so a flag left from an earlier load does not carry over.
        timeOut = false;
        handler.postDelayed(timeoutTask, TIMEOUT);
    }

    protected void onTimeout() {
        timeOut = true;
        Logger.log(ThirdSplashAdActivity.TAG, getType() + " timeout");
    }

    protected boolean isTimeOut() {
        return timeOut;
    }

    protected void onLoadSuccess() {
        // Removing the task after it has already run has no effect, so a late success leaves
        // timeOut true.
        handler.removeCallbacks(timeoutTask);
    }

    protected Context getContext() {
        return mContext;
    }

    /** Marks the shown ad as an ad, in the container's lower right corner. */
    protected void addAdFlag() {
        TextView flag = new TextView(mContext);
        flag.setText("广告");
        flag.setTextColor(Color.WHITE);
        // Half-transparent black behind white text keeps the mark readable on any ad image.
        flag.setBackgroundColor(0x80000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adContainer.addView(flag, params);
    }

    protected void uploadShowAd() {
        // Event names are the type plus a fixed suffix, so a type t gives t_splash_show,
        // t_splash_click and t_splash_pv.
        StatisticTracker.onEvent(mContext, getType() + "_splash_show");
    }

    protected void uploadClickAd() {
        StatisticTracker.onEvent(mContext, getType() + "_splash_click");
    }

    @Override
    public void onActivityShowUmengEvent() {
        StatisticTracker.onEvent(mContext, getType() + "_splash_pv");
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestory() {
        handler.removeCallbacks(timeoutTask);
    }
}
