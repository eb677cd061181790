/*
 * The kinds of connection that NetUtils.getNetType reports; NET_MOBILE_UNKNOWN covers mobile links
 * that are not classified further.
 */
package com.calravo.core.utils.net;

public enum NetType {
    NET_NONE, NET_WIFI, NET_MOBILE_2G, NET_MOBILE_3G, NET_MOBILE_4G, NET_MOBILE_UNKNOWN
}
