/*
 * A Serializable holder for the list of third-party splash ad platforms; getPlatform returns null
 * when none was set.
 */
package com.calravo.purchase.ad;

import java.io.Serializable;
import java.util.List;

/**
 * The third-party splash ad: its platforms ("baidu", "huzhong", "youdao", "madhouse"), highest
 * priority first.
 */
public class ThirdSplashAd implements Serializable {

    private List<String> platform;

    public List<String> getPlatform() {
        return platform;
    }

    public void setPlatform(List<String> platform) {
        this.platform = platform;
    }
}
