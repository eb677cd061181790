/*
 * Callbacks that carry a native ad's JSON data, or a failure message, to the app.
 */
package com.lorletec.nativead;

import org.json.JSONObject;

/**
 * What a native ad tells the app, which draws the ad itself from the data.
 */
public interface NativeAdListner {
    void onLoaded(JSONObject data);

    void onLoadFailed(String message);
}
