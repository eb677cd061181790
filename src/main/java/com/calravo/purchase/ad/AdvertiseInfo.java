/*
 * Holds one ad as it is stored in the advertise preferences.
 */
package com.calravo.purchase.ad;

import java.util.List;

/**
 * One cached ad: its image, how long it stays (seconds) and its show and click tracking URLs.
 */
public class AdvertiseInfo {

    /**
     * The fields use the JSON key names, and fastjson fills them through setters named after the
     * same keys (setKeep_time for keep_time).
     */
    private String img_url;
    /**
     * Seconds; 0 when the JSON has no such key.
     */
    private int keep_time;
    /**
     * Null, not empty, when the key is missing from the JSON.
     */
    private List<String> show_url_list;
    private List<String> click_url_list;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getKeepTime() {
        return keep_time;
    }

    public void setKeep_time(int keep_time) {
        this.keep_time = keep_time;
    }

    public List<String> getShowUrlList() {
        return show_url_list;
    }

    public void setShow_url_list(List<String> show_url_list) {
        this.show_url_list = show_url_list;
    }

    public List<String> getClickUrlList() {
        return click_url_list;
    }

    public void setClick_url_list(List<String> click_url_list) {
        this.click_url_list = click_url_list;
    }
}
