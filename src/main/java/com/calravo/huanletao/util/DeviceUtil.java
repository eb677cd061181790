/*
 * Reads the telephony device id and turns every failure into an empty string.
 */
package com.calravo.huanletao.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
	/** The device id, or "" when it cannot be read (no permission, no telephony). */
	public static String getImei(Context context) {
		// The catch also covers a missing permission and a null TelephonyManager, so callers never
		// see an exception.
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
