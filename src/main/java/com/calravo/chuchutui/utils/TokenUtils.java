/*
 * Writes the token under key "token" in the private preferences file "token"; apply() saves in the
 * background, so the call returns before the write reaches disk.
 */
package com.calravo.chuchutui.utils;

import android.content.Context;

/**
 * Keeps the login token in the app's preferences.
 */
public class TokenUtils {
    public static void setToken(Context context, String token) {
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }
}
