/*
 * Receives callbacks from the Tencent XG push SDK. Six of the seven callbacks only log the success
 * or failure of registration, tag changes, unregistration, display or click; onTextMessage does
 * the real work. It takes the message's custom content, rewrites a system push with
 * handleSystemPush, and asks PushFilter whether to accept it. If accepted, it records user
 * activity and reports the push's extraInfo as a received-push statistic. ClickRecevier tags
 * clicks with push_status "2", where this class uses "1".
 */
package com.calravo.purchase.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.d.JsonHelper;
import com.calravo.purchase.push.PushFilter;
import com.calravo.purchase.push.PushInfo;
import com.calravo.purchase.statistic.UserActiveRecorder;
import com.calravo.purchase.statistic.culiustat.StatEventRecorder;
import com.calravo.purchase.statistic.event.StatisticTracker;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGMessageReceiver extends XGPushBaseReceiver {

    /**
     * There is one filter per receiver object; onTextMessage reports only the messages it accepts.
     */
    PushFilter mPushFilter = new PushFilter();

    /**
     * 反注册的回调
     * 
     * @param context 上下文
     * @param errorCode 错误码。0表示反注册成功，其它表示反注册失败
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Callbacks without a context return before logging.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Logger.debug(text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Logger.debug(text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Logger.debug(text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (context == null || message == null) {
            return;
        }
        String text = "收到消息:" + message.toString();
        Logger.log("进来了..." + text);
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // A message with no custom content falls back to its plain content, so that text is what
        // gets rewritten and filtered.
        if (TextUtils.isEmpty(customContent)) {
            customContent = message.getContent();
        }
        Logger.debug("UmengStat", "进来了..." + "customContent--" + customContent);
        // 处理自定义的push数据
        customContent = handleSystemPush(customContent);
        //过滤推送
        if(mPushFilter.accept(context, customContent)){
            // Messages the filter rejects are dropped without any statistic.
            reportPushGet(customContent);
        }

    }

    /**
     * 上报收到push的统计点
     *
     * @param customContent push内容
     */
    private void reportPushGet(String customContent) {
        //上报用户行为
        UserActiveRecorder.record(CalravoApplication.getContext());
        //保存行为
        PushInfo info = null;
        String extraInfo = "";
        try {
            // Any exception here, including one from a null parse result, is swallowed and leaves
            // extraInfo empty, so both statistics below are still recorded.
            info = JSON.parseObject(customContent, PushInfo.class);
            extraInfo = info.getExtraInfo();
        } catch (Exception ee) {
        }
        StatEventRecorder.getInstance().onEvent(extraInfo);
        StatisticTracker.onEvent(CalravoApplication.getContext(), "push_get_xg");
    }

    /**
     * 这里处理自定义消息。如果是系统push，则为其添加push_status并移入extraInfo，用于统计，其余的不做处理
     * 
     * @param customContent
     * @return
     */
    private String handleSystemPush(String customContent) {
        // Example: {"PushSystem":{"id":5},"title":"t"} becomes an object with title "t" and an
        // extraInfo string that parses to id 5 with push_status "1".
        if (customContent != null) {
            // Content without a "PushSystem" object, or that is no JSON object, is returned unchanged.
            JSONObject obj = JsonHelper.parseObject(customContent);
            JSONObject pushSystemObj = obj == null ? null : obj.getJSONObject("PushSystem");
            if (pushSystemObj != null && !pushSystemObj.equals("")) {
                // 如果是系统push，pushStatus为1
                pushSystemObj.put("push_status", "1");
                String extraInfo = JSON.toJSONString(pushSystemObj);
                // The nested object is removed so that only its string copy remains, under the
                // extraInfo name that reportPushGet reads through PushInfo.
                obj.remove("PushSystem");
                obj.put("extraInfo", extraInfo);
                // The content is re-serialized, so the returned string may not keep the sender's
                // key order or formatting; a non-system push is returned exactly as received.
                customContent = JSON.toJSONString(obj);
            }
        }
        return customContent;
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // A null context or result skips logging.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        String text = "通知被展示 ，" + "title:" + notifiShowedRlt.getTitle() + ",content:"
                + notifiShowedRlt.getContent() + ",custom_content:" + notifiShowedRlt.getCustomContent();
        Logger.debug(text);
        Logger.log("show");

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "通知被打开 :" + message;
        Logger.debug(text);
        Logger.debug("UmengStat", "Push click");

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only a successful registration logs the device token.
        if (errorCode == 0) {
            text = message + "注册成功";
            Logger.log("token:" + message.getToken());

        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Logger.debug(text);
    }
}
