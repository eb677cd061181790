/*
 * Parses text into a fastjson JSONObject and turns any parse error, such as text holding a JSON
 * array, into null.
 */
package com.calravo.purchase.app.d;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON helper.
 */
public class JsonHelper {

    /** The JSON object in the text, or null when the text is empty or no JSON object. */
    public static JSONObject parseObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
