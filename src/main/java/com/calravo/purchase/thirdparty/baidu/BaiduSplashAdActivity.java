/*
 * Shows the launch splash screen: a background and logo image taken from cached advertise data or
 * bundled drawables, a Baidu SplashAd placed in adContainer, and a one-second countdown that
 * finishes the activity when it reaches zero. onUiReady runs its steps in a fixed order, and
 * processBg must come first because it creates the AdvertiseHelper that processAdvertiseInfo and
 * processLogoImage read. The page closes through one of four paths: the countdown ending, a skip
 * click, an ad failure, or an ad dismissal gated by canJumpImmediately. On destroy it refreshes
 * the session id and posts a SplashEvent on the default EventBus.
 */
package com.calravo.purchase.thirdparty.baidu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.calravo.core.utils.system.DeviceInfo;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewVisibilityUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.ad.AdvertiseHelper;
import com.calravo.purchase.ad.AdvertiseInfo;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.storage.sp.SpStorage;
import com.calravo.purchase.app.view.ScrollImageView;
import com.calravo.purchase.frontpage.scrollviewoptions.ScrollViewOptions;
import com.calravo.purchase.social.util.CollectionUtils;
import com.calravo.purchase.statistic.event.StatisticTracker;
import com.calravo.purchase.statistic.culiustat.CalravoStatistic;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面开屏广告页面
 * 
 */
public class BaiduSplashAdActivity extends BaseActivity {
    private static final String TAG = "BaiduSplashAdActivity";
    private ScrollImageView bgImage;
    private RelativeLayout adContainer;
    private Button jumpBt;
    private ImageView logoImage;
    private Timer timer;
    private AdvertiseHelper advertise;
    private static final int MESSAGE_COUNT = 0;
    /**
     * Countdown in seconds; setShowTime replaces it with the ad's keep time when splash ad data
     * exists.
     */
    private long showTime = 5; // 广告默认保留时间

    private static final String JKJ_AD_PLACE_ID = "YOUR_BAIDU_JKJ_PLACE_ID"; // 百度广告位ID
    private static final String HLT_AD_PLACE_ID = "YOUR_BAIDU_HLT_PLACE_ID"; // 百度广告位ID

    /**
     * Starts as the JKJ id and is overwritten by getAdPlaceId; an unrecognised package name leaves
     * the previous value in place.
     */
    private String adPlaceId = JKJ_AD_PLACE_ID;

    /**
     * 初始值为false，表示不能立即跳转；onResume时置为true，onPause时置为false。
     * 只有当此变量为true时，广告关闭（onAdDismissed）后才会直接结束页面
     */
    public boolean canJumpImmediately = false;
    /**
     * Created during field initialisation, so it is bound to the activity thread's looper. The
     * Timer thread only posts MESSAGE_COUNT, and every button update and finish happens here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_COUNT) {
                // With showTime 5, the ticks at 0, 1, 2 and 3 seconds show 4, 3, 2 and 1. The tick
                // at 4 seconds shows nothing, drops the count to 0 and finishes, so the page
                // closes about four seconds after the timer starts.
                if (showTime > 1) {
                    jumpBt.setText((showTime - 1) + "秒跳过");
                }
                showTime--;
                if (showTime <= 0) {
                    // Stops the Timer from posting further ticks once the page is being finished.
                    timer.cancel();
                    jump();
                }
            }
        }
    };
    private AdvertiseInfo info;

    @Override
    public int onCreateContentView() {
        return R.layout.activity_baidu_splash_ad;
    }

    @Override
    public void onInitViews() {
        Logger.log(TAG, "come in time: " + System.currentTimeMillis());
        super.onInitViews();
        bgImage = (ScrollImageView) mViewFinder.find(R.id.bg);
        adContainer = (RelativeLayout) mViewFinder.find(R.id.ad_container);
        jumpBt = (Button) mViewFinder.find(R.id.jump);
        logoImage = (ImageView) mViewFinder.find(R.id.welcome_splash_logo);
    }

    @Override
    public void onUiReady(Bundle savedInstanceState) {
        super.onUiReady(savedInstanceState);
        StatisticTracker.onEvent(this, "BaiduSSP_backgroundpicAndroid_pv");
        processBg();
        processAdvertiseInfo();
        processSplashAd();
        processLogoImage();
        processTimer();
    }

    /**
     * 如果存在百度闪屏广告数据，则使用其显示时间
     */
    private void processAdvertiseInfo() {
        // Only valid after processBg has created advertise; the same key drives the background
        // image, so the background and the keep time come from the same ad data.
        if (advertise.hasAdvertise("key_splash_baidu")) {
            info = advertise.getInfo(advertise.getAdId("key_splash_baidu"));
            setShowTime();
        }
    }

    private void setShowTime() {
        if (info != null) {
            // keepTime counts one-second timer ticks here, while the stored splash time is that
            // value times 1000, e.g. 3 becomes 3000.
            showTime = info.getKeepTime();
            SpStorage.getInstance().saveSplashTime(getApplicationContext(), info.getKeepTime() * 1000);
        }
    }

    /**
     * 加载闪屏背景图
     */
    private void processBg() {
        advertise = new AdvertiseHelper(this);
        // Without splash ad data for this key, the bundled splash drawable is shown instead.
        if (advertise != null && advertise.hasAdvertise("key_splash_baidu")) {
            advertise.showImage("key_splash_baidu", bgImage, false);
        } else {
            bgImage.setImageResource(R.drawable.splash);
        }
    }

    /**
     * 处理开屏广告
     */
    private void processSplashAd() {
        AdSettings.setSupportHttps(true);
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                // A dismissal finishes the page only while it is resumed; otherwise it arms the
                // flag so that the next onResume finishes it.
                jumpWhenCanClick(); // 跳转至您的应用主界面
            }

            @Override
            public void onAdFailed(String arg0) {
                StatisticTracker.onEvent(BaiduSplashAdActivity.this, "BaiduSSP_adAndroid_pvf");
                // A failed ad ends the splash at once instead of waiting for the countdown to run
                // out.
                jump();
            }

            @Override
            public void onAdPresent() {
                // The skip button becomes visible only once the ad has actually been presented.
                ViewVisibilityUtils.setHidden(jumpBt, false);
                // 广告展示成功
                uploadShowAd();
            }

            @Override
            public void onAdClick() {
                // 广告被点击
                uploadClickAd();
            }
        };

        // Constructing SplashAd starts loading into adContainer, and results arrive through
        // listener; the place id depends on the running package name.
        new SplashAd(this, adContainer, listener, getAdPlaceId(), true);
    }

    /**
     * 处理闪屏广告下面logo图片的显示
     */
    private void processLogoImage() {
        if (advertise != null && advertise.hasAdvertise("ad_splash_logo_id")) {
            advertise.showImage("ad_splash_logo_id", logoImage, true);
        } else {
            logoImage.setImageResource(R.drawable.splash_logo);
        }
    }

    /**
     * 开启广告保留定时器
     */
    private void processTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MESSAGE_COUNT);
            }
        };
        // The first tick runs with no delay and then repeats every second, so the button label is
        // updated right away.
        timer.schedule(timerTask, 0, 1 * 1000);
    }

    /**
     * 上报展示广告统计数据
     */

    private void uploadShowAd() {
        StatisticTracker.onEvent(this, "BaiduSSP_adAndroid_pv");
        if (info != null) {
            // Third-party show tracking applies only when processAdvertiseInfo found ad info,
            // while the statistic event above is always sent.
            handlePV(info.getShowUrlList());
        }
    }

    /**
     * 上报点击广告统计数据
     */
    private void uploadClickAd() {
        StatisticTracker.onEvent(this, "BaiduSSP_adAndroid_pc");
        if (info != null) {
            handlePV(info.getClickUrlList());
        }
    }

    /**
     * 开始统计
     * 
     * @param url 统计地址
     */
    private void handlePV(List<String> url) {
        // Only the first URL of the list is tracked; a null or empty list sends nothing.
        if (!CollectionUtils.isEmpty(url)) {
            String firstUrl = url.get(0);
            CalravoStatistic.trackUrl(firstUrl, "");
        }
    }

    /**
     * 立即跳过广告监听
     * 
     * @param view
     */
    public void onJumpClick(View view) {
        StatisticTracker.onEvent(this, "BaiduSSP_adskipAndroid_pc");
        // Records the skip event, then finishes the same way the countdown does.
        jump();
    }

    /**
     * 延迟跳转
     */
    private void jumpWhenCanClick() {
        // onResume sets the flag to true, so a dismissal while resumed finishes at once. If the
        // page was paused at dismissal, the flag is false, so it is set to true and the check in
        // onResume finishes the page on return.
        if (canJumpImmediately) {
            finish();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * 跳转至主页面
     */
    private void jump() {
        finish();
    }

    /**
     * 根据当前包名获取广告位ID
     * 
     * @return
     */
    public String getAdPlaceId() {
        String packageName = getPackageName();
        // An empty package name returns the JKJ id directly without touching adPlaceId.
        if (TextUtils.isEmpty(packageName)) {
            return JKJ_AD_PLACE_ID;
        }
        switch (packageName) {
            case "com.calravo.purchase":
                adPlaceId = JKJ_AD_PLACE_ID;
                break;
            case "com.culiukeji.huanletao":
                adPlaceId = HLT_AD_PLACE_ID;
                break;
            case "com.calravo.qqpurchase":
                adPlaceId = JKJ_AD_PLACE_ID;
                break;
            default:
                break;
        }
        return adPlaceId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, a dismissal only arms the flag instead of finishing the page behind
        // another screen.
        canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True at this point means a dismissal happened while paused, so returning to the page
        // finishes it.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        Logger.log(TAG, "come out time: " + System.currentTimeMillis());
        ScrollViewOptions.sessionId = DeviceInfo.getSessionId();
        org.greenrobot.eventbus.EventBus.getDefault().post(new SplashEvent());
        // Stops the countdown so the Timer thread no longer posts to mHandler after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
