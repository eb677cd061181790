/*
 * Shares the order's friend-pay web page into a WeChat chat so that a friend can pay it there.
 * pay() registers the app with the WeChat SDK, wraps the page URL in a webpage message and sends
 * it to a chat session. Unlike the other channels, it reports nothing to PayInstance; only a send
 * that WeChat does not accept gives a toast.
 */
package com.calravo.purchase.pay.friendpaywx;

import android.app.Activity;
import android.widget.Toast;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信代付: sends the friend-pay page to a WeChat friend, who pays the order there.
 */
public class FriendPayWechat {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity activity;
    private OrderResponseFriendPayInfosBean friendpayInfo;

    public FriendPayWechat(Activity activity, OrderResponseFriendPayInfosBean friendpayInfo) {
        this.activity = activity;
        this.friendpayInfo = friendpayInfo;
    }

    /**
     * Returns this, so a caller can construct the object and send in one expression.
     */
    public FriendPayWechat pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(friendpayInfo.getFriendpay_url()));
        message.title = "微信代付";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string tells this request apart from others sent to WeChat.
        req.transaction = "friendpay" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession targets a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // When sendReq returns false, the user is told to install WeChat.
        if (!api.sendReq(req)) {
            Toast.makeText(CalravoApplication.getContext(), "请先安装微信", Toast.LENGTH_LONG).show();
        }
        return this;
    }
}
