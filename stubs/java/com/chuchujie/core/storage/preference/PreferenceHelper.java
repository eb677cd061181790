// Stand-in for the maker's com.chuchujie base library (not served): string reads from
// SharedPreferences.
package com.chuchujie.core.storage.preference;

import android.content.SharedPreferences;

public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }
}
