/*
 * Base hosts and the paths served under them. The push path already ends in "?", so query
 * parameters follow it directly.
 */
package com.calravo.huanletao.net;

public class UriHelper {
    // 主接口地址
    public static final String REALM_NAME = "http://api.example";
    public static final String CRASH_HOST = "http://crash.example";
    public static final String CRASH_PATH = "/android_upload_error.php";
    public static final String CHANGE_HOST = "http://config.example/cfgdomain/app.html";
    public static final String PATH_MAIN = "/mapp/itemlist.php";
    public static final String NEW_MAIN = "/mapp/topbanner.php";
    // 推送接口
    public static final String PATH_TUISONG = "/mapp/propell.php?";

}
