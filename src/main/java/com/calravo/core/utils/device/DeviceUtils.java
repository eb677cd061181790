/*
 * Reads two device identifiers and turns every missing value into an empty string, so callers
 * never get null.
 */
package com.calravo.core.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    /** The device id, or "" when the phone state may not be read. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null telephony service and a null id both end as "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID comes from system settings, so reading it needs no permission.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
