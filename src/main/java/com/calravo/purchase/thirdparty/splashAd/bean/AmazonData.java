/*
 * Holds plain data, with one getter and setter per field and no checks. Any field is null until it
 * is set, and the two lists are stored and returned as the same objects rather than copies, so a
 * caller's changes show through.
 */
package com.calravo.purchase.thirdparty.splashAd.bean;

import java.util.List;

/**
 * One ad of the madhouse bid response: its image, impression tracking URLs, click URL, click
 * tracking URLs and title.
 */
public class AmazonData {

    private String imgurl;
    /**
     * imgtracking holds the impression tracking URLs and thclkurl the click tracking URLs; either
     * may be null or empty.
     */
    private List<String> imgtracking;
    private String clickurl;
    private List<String> thclkurl;
    private String displaytitle;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public List<String> getImgtracking() {
        return imgtracking;
    }

    public void setImgtracking(List<String> imgtracking) {
        this.imgtracking = imgtracking;
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public List<String> getThclkurl() {
        return thclkurl;
    }

    public void setThclkurl(List<String> thclkurl) {
        this.thclkurl = thclkurl;
    }

    public String getDisplaytitle() {
        return displaytitle;
    }

    public void setDisplaytitle(String displaytitle) {
        this.displaytitle = displaytitle;
    }
}
