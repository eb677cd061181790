/*
 * Starts a WeChat Pay payment in its constructor. order_info is parsed as JSON, each prepay field
 * is copied into a PayReq under the SDK's field names, and the request is sent through an API
 * registered with the order's own appid. An unparsable order, or a request WeChat does not accept,
 * is shown as a toast and reported to PayInstance as unsuccessful. The outcome of a request that
 * was sent is not handled in this class.
 */
package com.calravo.purchase.pay.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.d.JsonHelper;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: order_info is the JSON of the prepay parameters (appid, partnerid, prepayid, package,
 * noncestr, timestamp, sign); they are sent to WeChat as a PayReq.
 */
public class WXPay {

    public WXPay(Activity activity, PayOrder payOrder) {
        JSONObject object = JsonHelper.parseObject(payOrder.getOrder_info());
        // A null parse result ends the payment as failed before any WeChat call is made.
        if (object == null) {
            fail("支付异常,请更换其他支付方式!");
            return;
        }
        // The app id comes from the order JSON rather than a constant, so the API is registered
        // for whatever appid the order carries.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, object.getString("appid"));
        api.registerApp(object.getString("appid"));
        PayReq req = new PayReq();
        req.appId = object.getString("appid");
        req.partnerId = object.getString("partnerid");
        req.prepayId = object.getString("prepayid");
        // The JSON key "package" fills packageValue, because package is a Java keyword.
        req.packageValue = object.getString("package");
        req.nonceStr = object.getString("noncestr");
        req.timeStamp = object.getString("timestamp");
        req.sign = object.getString("sign");
        if (!api.sendReq(req)) {
            fail("请先安装微信");
        }
    }

    /**
     * Shared failure path: the user sees msg, and the registered callback gets success false with
     * the same text.
     */
    private static void fail(String msg) {
        Toast.makeText(CalravoApplication.getContext(), msg, Toast.LENGTH_LONG).show();
        PayInstance.handPayStatus(false, msg);
    }
}
