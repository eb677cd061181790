/*
 * Shared constants: string keys and a preference file name used with SharedPreferences, HTTP
 * status codes held as strings, and integer codes for messages and item categories. Classes
 * implement the interface to use these names unqualified, as PreferencesUtil does.
 */
package com.calravo.huanletao.util;

public interface MyConstant {

    /**
     * Name of the SharedPreferences file that PreferencesUtil opens in private mode for its
     * version and date entries.
     */
    public final static String PER_FILE = "huanletao_sp";
    public final static String URL = "url";
    public final static String FLAG = "flag";
    public final static String NET_MOBILE = "mobile";
    public final static String NET_WIFI = "wifi";
    public static final String IMEI = "imei";
    public static final String PHONETYPE = "phonetype";
    public static final String NICK = "nick";

    /**
     * These status codes are strings, so compare them with equals against a string form of the
     * code, not with an int.
     */
    public static final String CODE_HTTP_SUCCEED = "200";
    public static final String CODE_HTTP_NOT_FOUND = "404";
    public static final String TARGET_URL = "target_url";
    public static final String SOURCE_URL = "source_url";
    public static final String TYPEID = "typeid";
    public static final String CONTENT = "content";
    public static final String HASTAOBAO = "hastaobao";
    public static final String TAOBAOVERSION = "taobaoversion";
    public static final String USERFLAG = "userflag";
    public static final String VERSION = "version";
    public static final String SYNCHRONIZEDS = "synchronizeds";

    public final static String NET_ERROR = "net_error";
    public final static String SERVER_NOT_RESPONDING = "server_not_responding";

    /**
     * Several message codes reuse numbers from the category codes below: LOADING_DISMISS and XIEZI
     * are both 3, and GET_DATA_FAIL and BAOBAO are both 2.
     */
    public final static int LOADING_DISMISS = 3;
    public final static int GET_DATA_FAIL = 2;
    public final static int LOADING = 7;
    /**
     * GET_DATA equals LOADING (7), so a receiver switching on the code cannot tell the two apart.
     */
    public final static int GET_DATA = 7;
    public final static int XIEZI = 3;
    public final static int MEIZHUANG = 5;
    public final static int JIAJU = 6;
    /**
     * The category codes take the values 1 to 6, with ALL as 0 further down.
     */
    public final static int YIFU = 1;
    public final static int BAOBAO = 2;
    public final static int PEISHI = 4;
    public final static int CHECK_URL = 5;
    public final static int BANNERS = 25;

    /**
     * CRASH (6) and EXIT (4) match JIAJU and PEISHI, and CHECK_URL (5) matches MEIZHUANG; the
     * values 8 to 25 below are each used once here.
     */
    public final static int CRASH = 6;
    public final static int EXIT = 4;
    public final static int INSERT_CONTENT = 8;
    public final static int INSERT_FAVCONTENT = 9;
    public final static int DELETE_FAVCONTENT = 10;
    public final static int QUERY_CONTENT = 11;
    public final static int QUERY_FAV = 12;
    public static final int FAV = 13;
    public final static int DELETEFAV = 14;
    public static final int PURCHASE = 15;
    public final static int FAVRETURN = 16;
    public final static int DELETE_FAV = 17;
    public final static int PURCHASEFAV = 18;
    public final static int FAVDELDIALOG = 19;
    public final static int CLEAR = 20;
    public final static int MAIN_TO = 24;
    public final static String USER_ID = "user_id";
    public final static String APP_ID = "YOUR_APP_ID";
    public final static int QQ_LOGIN = 22;
    public final static int QQ_LOGOUT = 23;
    public final static int UPDATA_QQ_INFO = 21;
    public static final int ALL = 0;
}
