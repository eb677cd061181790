/*
 * Starts a UnionPay native payment from a trade number and turns the payment control's result
 * intent into a PayStatus. The constructor stores the activity and order and calls pay at once.
 * pay reads "tn" from the JSON in order_info and hands it to UPPayAssistEx.startPay in mode "00".
 * The outcome comes back through onPayResult, called with a result intent, which shows a toast and
 * passes the status to the callback that PayUtil.pay stored on PayInstance.
 */
package com.calravo.purchase.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.d.JsonHelper;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;
import com.unionpay.UPPayAssistEx;

/**
 * 描述：银联需要服务端签名后的信息，然后传入到银联支付控件即可
 */
public class UnionNativePay {

    private Activity activity;
    private PayOrder payOrder;

    private String tn;
    // “00”- 银联正式环境
    private final String mMode = "00";

    public UnionNativePay(Activity context, PayOrder payOrder) {
        super();
        this.activity = context;
        this.payOrder = payOrder;

        pay();
    }

    /**
     * Builds an instance without starting a payment, leaving activity and order null.
     */
    public UnionNativePay() {
        super();
    }

    private void pay() {
        // Bad input only shows a toast; no PayStatus is sent to the callback on these early
        // returns.
        if (activity == null || payOrder == null || TextUtils.isEmpty(payOrder.getOrder_info())) {
            Toast.makeText(CalravoApplication.getContext(), "获取支付信息失败,请更换其他支付方式!", Toast.LENGTH_LONG).show();
            return;
        } else {
            JSONObject object = JsonHelper.parseObject(payOrder.getOrder_info());
            if (object == null) {
                Toast.makeText(CalravoApplication.getContext(), "支付异常,请更换其他支付方式!", Toast.LENGTH_LONG).show();
                return;
            } else {
                tn = object.getString("tn");
            }
        }
        UPPayAssistEx.startPay(activity, null, null, tn, mMode);
    }

    /**
     * A null intent is ignored and the callback is not called; requestCode and resultCode are not
     * read.
     */
    public void onPayResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            PayStatus status = new PayStatus();

            Bundle b = data.getExtras();
            String payResult = b.getString("pay_result");

            // Matching ignores case. Any other pay_result leaves the PayStatus as its constructor
            // set it, and that status is still shown and delivered.
            if (payResult.equalsIgnoreCase("success")) {
                // 银联支付成功
                status.setMsg("支付成功");
                status.setSuccess(true);
            } else if (payResult.equalsIgnoreCase("fail")) {
                // 交易失败
                status.setMsg("支付失败");
                status.setSuccess(false);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                // 交易取消
                status.setMsg("取消支付");
                status.setSuccess(false);
            }
            Toast.makeText(CalravoApplication.getContext(), status.getMsg(), Toast.LENGTH_LONG).show();
            if (PayInstance.getInstance() != null
                    && PayInstance.getInstance().getCallBackPay() != null) {
                PayInstance.getInstance().getCallBackPay().handPayStatus(status);
            }
        }
    }

    public static void destroy() {
        try {
            Logger.e("UnionNativePay[desroy]", "destroy");
            UPPayAssistEx.startPay(null, null, null, null, null);
        } catch (Exception e) {
            Logger.e("UnionNativePay[desroy]", "Exception-->" + e.getMessage());
        }
    }

}
