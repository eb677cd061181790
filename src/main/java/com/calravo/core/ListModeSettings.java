/*
 * Reads and writes one int in a private preferences file, so the choice outlives the process;
 * getListMode returns 0, one column, until setListMode has stored a value.
 */
package com.calravo.core;

import android.content.Context;

/**
 * Stores the list mode of product lists: 1 = two columns, 0 = one column.
 */
public class ListModeSettings {

    private static final String PREFS = "list_mode_settings";
    private static final String KEY_LIST_MODE = "list_mode";

    public static int getListMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LIST_MODE, 0);
    }

    /**
     * Any int is stored as given; no check limits mode to 0 or 1.
     */
    public static void setListMode(Context context, int mode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_LIST_MODE, mode).apply();
    }
}
