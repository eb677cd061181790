package com.calravo.purchase.social.a;

import android.text.TextUtils;

/**
 * Text helper.
 */
public class i {

    public static boolean a(String text) {
        return TextUtils.isEmpty(text);
    }
}
