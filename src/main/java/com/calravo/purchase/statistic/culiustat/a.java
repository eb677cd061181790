package com.calravo.purchase.statistic.culiustat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calravo.purchase.CalravoApplication;

/**
 * The app's own statistic events (push received and clicked): each event's JSON is kept in the
 * "culiustat" preferences until it is sent.
 */
public class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void onEvent(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SharedPreferences sp = CalravoApplication.e().getSharedPreferences("culiustat", Context.MODE_PRIVATE);
        JSONArray events = JSON.parseArray(sp.getString("events", "[]"));
        events.add(json);
        sp.edit().putString("events", events.toJSONString()).apply();
    }
}
