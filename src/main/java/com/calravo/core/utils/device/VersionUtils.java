/*
 * Compares the running platform's SDK level with 11, so callers can guard calls that need layer
 * types.
 */
package com.calravo.core.utils.device;

import android.os.Build;

public class VersionUtils {
    /** View layer types exist from API 11 on. */
    public static boolean isLayerTypeAvailable() {
        return Build.VERSION.SDK_INT >= 11;
    }
}
