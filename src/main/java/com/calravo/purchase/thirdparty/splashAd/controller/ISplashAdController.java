/*
 * The screen starts loading with processSplashAd and forwards its resume, pause and destroy
 * through the onHost methods.
 */
package com.calravo.purchase.thirdparty.splashAd.controller;

/**
 * One ad platform's splash ad, driven by the splash screen.
 */
public interface ISplashAdController {

    void processSplashAd();

    void onActivityShowUmengEvent();

    void onHostResume();

    void onHostPause();

    void onHostDestory();
}
