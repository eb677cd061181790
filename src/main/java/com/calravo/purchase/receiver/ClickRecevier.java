/*
 * Handles a push-click broadcast: opens the template screen from the intent extras, records user
 * activity and asks for a settings upload. Then, if the "push_info" extra parses to a JSON object,
 * it tags that object with push_status "2" and records it as a click statistic.
 */
package com.calravo.purchase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.session.NetUpload;
import com.calravo.purchase.statistic.UserActiveRecorder;
import com.calravo.purchase.statistic.culiustat.StatEventRecorder;
import com.calravo.purchase.statistic.event.StatisticTracker;

public class ClickRecevier extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pushInfo=intent.getStringExtra("push_info");
        Bundle bundle = intent.getExtras();
        TemplateUtils.startTemplate(CalravoApplication.getContext(), -1, bundle);

        //上报用户行为
        UserActiveRecorder.record(CalravoApplication.getContext());
        NetUpload.upload(CalravoApplication.getContext(), "action_request_settings","");

        //保存点击量
        JSONObject json=JSON.parseObject(pushInfo);
        // When parsing yields null the click statistics are skipped, but navigation and the
        // activity report above have already run.
        if(json!=null){
            //点击push，push_status为2
            json.put("push_status", "2");
            String jsonString = JSON.toJSONString(json);
            StatEventRecorder.getInstance().onEvent(jsonString);
            StatisticTracker.onEvent(CalravoApplication.getContext(), "push_click_xg");
        }

    }
}
