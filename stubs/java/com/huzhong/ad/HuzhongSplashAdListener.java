// Stand-in for the Huzhong splash-ad SDK's listener (a vendor jar that no registry serves); its
// names are made up here and are not the vendor's.
package com.huzhong.ad;

public interface HuzhongSplashAdListener {

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
