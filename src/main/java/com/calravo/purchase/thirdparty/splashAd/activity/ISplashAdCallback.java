/*
 * onShow carries whether the skip button should show; onFailed hands back the controller that
 * failed.
 */
package com.calravo.purchase.thirdparty.splashAd.activity;

import com.calravo.purchase.thirdparty.splashAd.controller.ISplashAdController;

/**
 * What a splash-ad controller tells its screen.
 */
public interface ISplashAdCallback {

    void onShow(boolean showJumpBt);

    void onFailed(ISplashAdController controller);

    void onDismiss();

    void onClick();
}
