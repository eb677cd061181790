// Stand-in for the maker's com.chuchujie base library (not served): string reads from the
// preferences. The splash only declares one and never receives it here, so nothing implements it.
package com.chuchujie.core.storage.preference;

public interface PreferenceHelper {

    String getString(String key, String def);
}
