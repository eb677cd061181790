/*
 * Callbacks an app implements to hear ad events: no ad, click, close, exposure, playback, timeout
 * and failure.
 */
package com.lorletec;

public interface LorletecAdListener {
    void onNoAd();
    void  onAdClicked();
    void  onAdClosed();
    void onAdExposured();
    void onAdPlay();
    void  onAdOver();
    void onAdTimeout();
    void  onLandingPageOpened();
    void onLoadAdFailed();
}
