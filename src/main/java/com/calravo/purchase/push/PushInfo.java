/*
 * Bean holding a push's extraInfo string for the statistics code.
 */
package com.calravo.purchase.push;

/**
 * The custom content of a push, as far as the statistics read it.
 */
public class PushInfo {

    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
