/*
 * Appends each event's JSON string to a JSON array stored under "events" in the culiustat
 * preferences. The array is read and rewritten on every call through the one shared instance.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calravo.purchase.CalravoApplication;

/**
 * The app's own statistic events (push received and clicked): each event's JSON is kept in the
 * "culiustat" preferences (the code names no address to send them to).
 */
public class StatEventRecorder {

    private static final StatEventRecorder INSTANCE = new StatEventRecorder();

    public static StatEventRecorder getInstance() {
        return INSTANCE;
    }

    public void onEvent(String json) {
        SharedPreferences sp = CalravoApplication.getContext().getSharedPreferences("culiustat", Context.MODE_PRIVATE);
        // A missing key starts from an empty array.
        JSONArray events = JSON.parseArray(sp.getString("events", "[]"));
        // The text is added as a string element, so stored events are JSON text inside the array,
        // and the array grows with every event.
        events.add(json);
        sp.edit().putString("events", events.toJSONString()).apply();
    }
}
