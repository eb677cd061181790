/*
 * Checks for network connectivity by passing the context on to the core library's NetworkUtils.
 */
package com.calravo.huanletao.util;

import android.content.Context;

import com.calravo.core.utils.net.NetworkUtils;

public class NetworkUtil {
	/** True when there is a connected active network. */
	public static boolean isAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
