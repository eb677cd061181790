/*
 * Each call builds a new JSONObject with the keys slotid and adid; the context argument is not
 * read.
 */
package com.lorletec.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an ad request: the slot and the ad id the last reply named (null or "" at first).
 */
public class RequestBuilder {

    public static JSONObject build(String slotId, Context context, String adid) {
        JSONObject request = new JSONObject();
        try {
            request.put("slotid", slotId);
            // Turning null into "" keeps the key present, because org.json's put with a null value
            // removes the key.
            request.put("adid", adid == null ? "" : adid);
        } catch (JSONException e) {
            // keys and values are plain strings
        }
        return request;
    }
}
