/*
 * Converts dp to pixels, rounded to nearest: at density 2.0, 10.3 dp gives (int)(20.6 + 0.5) = 21.
 */
package com.calravo.core.utils.device;

import android.content.Context;

public class UnitUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
