/*
 * Runs a splash-ad screen that subclasses fill in. onUiReady reads the ad from the intent and lets
 * processSplashAd place it in adContainer. It then reports a page-view event and starts a
 * one-second countdown on a Handler. The countdown and the skip label share showTime; the screen
 * closes when the countdown ends (if isAutoJump allows it) or when the skip button is pressed.
 * onDestroy cancels the pending tick so no countdown step runs after the screen is gone.
 */
package com.calravo.purchase.thirdparty.splashAd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ad.ThirdSplashAd;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.statistic.event.StatisticTracker;

/**
 * A splash-ad screen: the splash background and logo, a container the ad goes into and a skip
 * button that counts down {@link #SHOW_TIME} seconds; at 0 the screen closes if it jumps
 * automatically. The splash ad comes as the Serializable extra {@link #EXTRA_SPLASH_AD}.
 */
public abstract class BaseAdActivity extends BaseActivity {

    public static final String EXTRA_SPLASH_AD = "splash_ad";
    private static final int SHOW_TIME = 5;

    protected ThirdSplashAd mSplashAd;
    protected RelativeLayout adContainer;
    protected View jumpBt;

    private int showTime = SHOW_TIME;
    private final Handler countHandler = new Handler();
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Tracing from 5, the ticks at 1, 2, 3 and 4 s set the label to 4 down to 1 and each
            // posts the next tick. The tick at 5 s reaches 0 and only then finishes. With
            // isAutoJump false, the label stays at 1 and no further tick is posted.
            showTime--;
            if (showTime > 0) {
                ((TextView) jumpBt).setText(showTime + "秒跳过");
                countHandler.postDelayed(this, 1000);
            } else if (isAutoJump()) {
                finish();
            }
        }
    };

    @Override
    public int onCreateContentView() {
        return R.layout.activity_baidu_splash_ad;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        adContainer = (RelativeLayout) mViewFinder.find(R.id.ad_container);
        jumpBt = mViewFinder.find(R.id.jump);
        ((ImageView) mViewFinder.find(R.id.bg)).setImageResource(R.drawable.splash);
        ((ImageView) mViewFinder.find(R.id.welcome_splash_logo)).setImageResource(R.drawable.splash_logo);
    }

    @Override
    public void onUiReady(Bundle savedInstanceState) {
        super.onUiReady(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, so subclasses must cope with
        // a null mSplashAd in processSplashAd.
        mSplashAd = (ThirdSplashAd) getIntent().getSerializableExtra(EXTRA_SPLASH_AD);
        processSplashAd();
        onActivityShowUmengEvent();
        ((TextView) jumpBt).setText(showTime + "秒跳过");
        countHandler.postDelayed(countDown, 1000);
    }

    protected void onActivityShowUmengEvent() {
        StatisticTracker.onEvent(this, "splash_third_pv");
    }

    /** Whether the screen closes by itself when the countdown ends. */
    protected boolean isAutoJump() {
        return true;
    }

    protected abstract void processSplashAd();

    /** The skip button (android:onClick in the layout). */
    public void onJumpClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        countHandler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
