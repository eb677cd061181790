/*
 * Runs a fallback chain of third-party splash ads on top of the base ad activity. initAdController
 * turns the configured platform names into controllers in their given order, and the head of
 * controllerList is always the active one. Each controller reports back through ISplashAdCallback:
 * onShow reveals the container and the jump button, onFailed drops the failing head and starts the
 * next one, and when none is left the activity finishes. Host lifecycle events are forwarded to
 * every controller still in the list.
 */
package com.calravo.purchase.thirdparty.splashAd.activity;

import android.os.Handler;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewVisibilityUtils;
import com.calravo.purchase.social.util.CollectionUtils;
import com.calravo.purchase.thirdparty.splashAd.controller.AmazonController;
import com.calravo.purchase.thirdparty.splashAd.controller.BaiduController;
import com.calravo.purchase.thirdparty.splashAd.controller.HuzhongController;
import com.calravo.purchase.thirdparty.splashAd.controller.ISplashAdController;
import com.calravo.purchase.thirdparty.splashAd.controller.YoudaoController;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理第三方闪屏广告，平台类型见IAdType
 */
public class ThirdSplashAdActivity extends BaseAdActivity implements ISplashAdCallback {
    public static final String TAG = "xjb_ThirdSplashAd";

    /**
     * 广告平台类型，值表达特殊，所以定义成字符串
     */
    public interface IAdType {
        /**
         * These values must match the platform strings in mSplashAd.getPlatform(); MADHOUSE builds
         * an AmazonController.
         */
        String BAIDU = "baidu";
        String HUZHONG = "huzhong";
        String YOUDAO = "youdao";
        String MADHOUSE = "madhouse";
    }

    private ISplashAdController baiduController;
    private ISplashAdController huzhongController;
    private ISplashAdController youdaoController;
    private ISplashAdController amazomController;

    private List<ISplashAdController> controllerList;

    @Override
    protected void onActivityShowUmengEvent() {
        ISplashAdController currentController = getCurrentController();
        if (currentController != null) {
            currentController.onActivityShowUmengEvent();
        }
    }

    @Override
    protected boolean isAutoJump() {
        ISplashAdController currentController = getCurrentController();
        // Checked against the current head only, so auto jump comes back once a Huzhong controller
        // has failed and been removed.
        if (currentController instanceof HuzhongController) { // 如果是互众，则不采用自动跳转
            return false;
        }
        return super.isAutoJump();
    }

    @Override
    protected void processSplashAd() {
        // initAdController must run first; with no platforms the list stays empty and
        // handlerSplashAd finishes right away.
        initAdController();
        handlerSplashAd();
    }

    /**
     * 处理优先级依次降低的广告，如果当前广告push失败，则从controller集合中找到下一优先级的广告
     */
    private void handlerSplashAd() {
        ISplashAdController currentController = getCurrentController();
        if (currentController != null) {
            // The container is shown again here because onFailed hid it for the previous
            // controller.
            ViewVisibilityUtils.setHidden(adContainer, false);
            currentController.processSplashAd();
        } else {
            Logger.log(TAG, "all ad load finish, close splash");
            finish();
        }
    }

    /**
     * 初始化闪屏广告controller
     */
    private void initAdController() {
        // Example: platforms [youdao, other, baidu] build [Youdao, Baidu] in that order. Unknown
        // names are skipped, and a repeated name adds a second controller while the field keeps
        // only the newest one.
        if (mSplashAd != null && !CollectionUtils.isEmpty(mSplashAd.getPlatform())) {
            if (controllerList == null) {
                controllerList = new ArrayList<ISplashAdController>();
            }
            List<String> list = mSplashAd.getPlatform();
            for (String platform : list) {
                switch (platform) {
                    case IAdType.BAIDU:
                        baiduController = new BaiduController(this, adContainer, this, mSplashAd);
                        controllerList.add(baiduController);
                        break;
                    case IAdType.HUZHONG:
                        huzhongController = new HuzhongController(this, adContainer, this, mSplashAd);
                        controllerList.add(huzhongController);
                        break;
                    case IAdType.YOUDAO:
                        youdaoController = new YoudaoController(this, adContainer, this, mSplashAd);
                        controllerList.add(youdaoController);
                        break;
                    case IAdType.MADHOUSE:
                        amazomController = new AmazonController(this, adContainer, this, mSplashAd);
                        controllerList.add(amazomController);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private ISplashAdController getCurrentController() {
        // Returns null when the list was never built or every controller has been removed.
        if (CollectionUtils.isEmpty(controllerList)) {
            return null;
        } else {
            return controllerList.get(0);
        }
    }

    private void resetControllMap(ISplashAdController controller) {
        if (!CollectionUtils.isEmpty(controllerList) && controller != null) {
            controllerList.remove(controller);
        }
    }

    @Override
    public void onShow(final boolean isShowBt) {
        // The jump button's visibility is applied 300 ms later on a Handler of the calling
        // thread's looper, while the container is shown at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowBt) {
                    ViewVisibilityUtils.setHidden(jumpBt, false);
                } else {
                    ViewVisibilityUtils.setHidden(jumpBt, true);
                }
            }
        }, 300);
        ViewVisibilityUtils.setHidden(adContainer, false);
    }

    @Override
    public void onFailed(ISplashAdController controller) {
        // Hides the container first so nothing from the failed platform stays visible, then
        // removes that controller so getCurrentController returns the next one.
        ViewVisibilityUtils.setHidden(adContainer, true);
        resetControllMap(controller);
        handlerSplashAd();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!CollectionUtils.isEmpty(controllerList)) {
            // Removed controllers no longer receive lifecycle calls; only those still waiting or
            // showing do.
            for (ISplashAdController controller : controllerList) {
                controller.onHostResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!CollectionUtils.isEmpty(controllerList)) {
            for (ISplashAdController controller : controllerList) {
                controller.onHostPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!CollectionUtils.isEmpty(controllerList)) {
            for (ISplashAdController controller : controllerList) {
                controller.onHostDestory();
            }
        }
    }
}
