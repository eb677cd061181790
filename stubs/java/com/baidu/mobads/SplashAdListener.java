// Stand-in for Baidu mobads' SplashAdListener (a vendor jar that no registry serves).
package com.baidu.mobads;

public interface SplashAdListener {

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
