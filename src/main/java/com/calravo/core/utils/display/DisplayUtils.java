/*
 * Delegates dp-to-pixel conversion to UnitUtils.dip2px, so both names give the same rounded
 * result.
 */
package com.calravo.core.utils.display;

import android.content.Context;

import com.calravo.core.utils.device.UnitUtils;

public class DisplayUtils {
    public static int dipToPx(Context context, float dp) {
        return UnitUtils.dip2px(context, dp);
    }
}
