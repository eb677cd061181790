/*
 * Classifies the active connection and names the SIM carrier. getNetType returns NET_NONE when
 * nothing is connected and NET_WIFI for Wi-Fi. Otherwise it returns NET_MOBILE_UNKNOWN, or, when
 * detailed is true, a generation taken from the radio subtype. getCarrierName matches the SIM
 * operator code against fixed lists and returns one of three names or an empty string.
 */
package com.calravo.core.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {
    /** The kind of the active network; never null. */
    public static NetType getNetType(Context context, boolean detailed) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NetType.NET_NONE;
        }
        // Any other connected type, Ethernet included, falls through to the mobile answers.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.NET_WIFI;
        }
        // Without detailed, the subtype is never read.
        if (!detailed) {
            return NetType.NET_MOBILE_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetType.NET_MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NetType.NET_MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.NET_MOBILE_4G;
            // Subtypes not listed above, including unknown ones, land here.
            default:
                return NetType.NET_MOBILE_UNKNOWN;
        }
    }

    /** The carrier's name from the SIM operator code; never null ("" when unknown). */
    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // The operator code is compared as an exact string; an empty code matches no list and
        // yields "".
        if (op == null) {
            return "";
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
            return "中国移动";
        }
        if (op.equals("46001") || op.equals("46006")) {
            return "中国联通";
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return "中国电信";
        }
        return "";
    }
}
