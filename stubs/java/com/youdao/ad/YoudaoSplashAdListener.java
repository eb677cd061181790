// Stand-in for the Youdao splash-ad SDK's listener (a vendor jar that no registry serves); its
// names are made up here and are not the vendor's.
package com.youdao.ad;

public interface YoudaoSplashAdListener {

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
