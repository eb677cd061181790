/*
 * Robolectric tests for the push receivers. Each broadcast is delivered by draining the main
 * looper, after which the test reads the statistics the receivers write to shared preferences. A
 * system push is recorded as one event with status "1", even when the same push arrives twice. A
 * notification click opens the target page and records status "2".
 */
package com.calravo.purchase.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Both receivers write into this application's preferences, so the tests read those files
     * directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Events are stored as a JSON array string, and the "[]" default yields an empty array when
     * nothing has been recorded.
     */
    private JSONArray events() {
        return JSON.parseArray(app.getSharedPreferences("culiustat", Context.MODE_PRIVATE).getString("events", "[]"));
    }

    /**
     * sendBroadcast only queues the intent, so the main looper must be drained before the
     * preferences are read.
     */
    private void push(String content, String customContent) {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra("content", content).putExtra("custom_content", customContent));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void systemPushIsReportedOnceWithStatus1() {
        String custom = "{\"PushSystem\":{\"push_id\":\"p7\"},\"template\":\"store\"}";
        push("sale", custom);
        push("sale", custom);
        push("plain text, no JSON", null);
        JSONArray events = events();
        // Two broadcasts with the same push_id produce a single event. The plain-text push adds an
        // empty-string entry, which gives two entries in all.
        assertEquals(2, events.size());
        assertEquals("1", JSON.parseObject(events.getString(0)).getString("push_status"));
        assertEquals("p7", JSON.parseObject(events.getString(0)).getString("push_id"));
        assertEquals("", events.getString(1));
        // After the three broadcasts the active counter in the "statistic" file stands at 2.
        assertEquals(2, app.getSharedPreferences("statistic", Context.MODE_PRIVATE).getInt("active_count", 0));
    }

    @Test
    public void notificationClickReportsPushInfoWithStatus2() {
        // The explicit intent goes straight to ClickRecevier. The "web" template opens the query's
        // url in the in-app web view.
        app.sendBroadcast(new Intent(app, ClickRecevier.class).putExtra("push_info", "{\"push_id\":\"p8\"}")
                .putExtra("template", "web").putExtra("query", "{\"url\":\"http://m.example/sale\"}"));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.example/sale", ((WebViewParams) page.getSerializableExtra(MyWebViewActivity.EXTRA_PARAMS)).getUrl());
        JSONArray events = events();
        assertEquals(1, events.size());
        assertEquals("2", JSON.parseObject(events.getString(0)).getString("push_status"));
        // A click also stamps a last-active time in the "statistic" file, so any positive value
        // passes.
        assertTrue(app.getSharedPreferences("statistic", Context.MODE_PRIVATE).getLong("last_active", 0) > 0);
    }
}
