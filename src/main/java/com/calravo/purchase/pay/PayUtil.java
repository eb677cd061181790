/*
 * Sends a payment order to the channel named by its pay type, and starts the WeChat friend-pay
 * flow. pay checks the activity and order and stores the caller's callback on the PayInstance
 * singleton. It then either constructs a channel object, such as UnionNativePay, whose constructor
 * begins the payment itself, or opens MyWebViewActivity with order_info for the two WAP types. The
 * returned boolean says only whether a channel was started; UnionNativePay reports the outcome
 * later through the stored callback.
 */
package com.calravo.purchase.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.calravo.purchase.pay.alipay.AliPay;
import com.calravo.purchase.pay.friendpaywx.FriendPayWechat;
import com.calravo.purchase.pay.unionpay.UnionNativePay;
import com.calravo.purchase.pay.wxpay.WXPay;
import com.calravo.purchase.webview.MyWebViewActivity;

public class PayUtil {

    /**
     * 支付总入口
     */
    public static boolean pay(Activity context, CallBackPay callBackPay, PayOrder payOrder) {
        boolean flag = false;
        if (null == context || null == payOrder) {
            Toast.makeText(CalravoApplication.getContext(), "调用支付失败,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(payOrder.getPay_type())) {
            Toast.makeText(CalravoApplication.getContext(), "调用支付失败,请更换支付方式", Toast.LENGTH_LONG).show();
            return false;
        }

        // The callback is set before dispatch so that a channel's later result can reach this
        // caller. It replaces any earlier callback and is stored even when the type turns out to
        // be unsupported.
        PayInstance.getInstance().setCallBackPay(callBackPay);

        // The match is case-sensitive, so a value such as "Alipay" falls through to the
        // unsupported branch and returns false.
        if (payOrder.getPay_type().equals(PayConstant.ALIPAY)) {
            // 支付宝支付
            new AliPay(context, payOrder);
            flag = true;
            Logger.log("payorder-result = " + payOrder.getOrder_info());
        } else if (payOrder.getPay_type().equals(PayConstant.WXPAY)) {
            new WXPay(context, payOrder);
            flag = true;
        } else if (payOrder.getPay_type().equals(PayConstant.UNIONPAY)) {
            new UnionNativePay(context, payOrder);
            flag = true;
        } else if (payOrder.getPay_type().equals(PayConstant.UNIONPAY_WAP)) {
            // 银联wap支付
            MyWebViewActivity.start(context, context.getResources().getString(R.string.rb_order_payCard_wap),payOrder.getOrder_info());
            flag = true;
        } else if (payOrder.getPay_type().equals(PayConstant.YEEPAY_WAP)) {
            // 易宝支付
            MyWebViewActivity.start(context, context.getResources().getString(R.string.rb_order_payYeepay_wap), payOrder.getOrder_info());
            flag = true;
        } else {
            Toast.makeText(CalravoApplication.getContext(), "暂不支持该支付方式", Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    /**
     * Returns null after a toast when the activity or info is missing or friendpay_url is empty.
     * Otherwise it returns whatever FriendPayWechat.pay() returns, so callers must check for null.
     */
    public static FriendPayWechat friendPayWechat(Activity context, OrderResponseFriendPayInfosBean friendpayInfo) {
        FriendPayWechat friendPayWechat=null;
        Logger.debug("sz","friendPayWechat() called");
        if (null == context || null == friendpayInfo) {
            Toast.makeText(CalravoApplication.getContext(), "调用代付失败,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
            return friendPayWechat;
        }
        if (TextUtils.isEmpty(friendpayInfo.getFriendpay_url())) {
            Toast.makeText(CalravoApplication.getContext(), "调用支付失败,请更换支付方式", Toast.LENGTH_LONG).show();
            return friendPayWechat;
        }
        friendPayWechat= new FriendPayWechat(context, friendpayInfo).pay();
        return friendPayWechat;
    }
}
