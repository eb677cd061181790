/*
 * Converts dp to pixels for the mhvp views by delegating to UnitUtils.dip2px with the given
 * Context.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;

import com.calravo.core.utils.device.UnitUtils;

public class DimenUtils {
    public static int dp2px(Context context, float dp) {
        return UnitUtils.dip2px(context, dp);
    }
}
