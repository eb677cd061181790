// Stand-in for the maker's com.chuchujie base library (not served): JSON to object through
// fastjson; null when the text does not parse.
package com.chuchujie.core.json;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
