/*
 * Runs an Alipay payment as soon as it is constructed. The blocking PayTask.pay call runs on a new
 * thread, and its answer is posted back to the main thread. There the resultStatus value is
 * matched against the PayConstant codes to pick a message, which is shown as a toast and handed to
 * PayInstance. Only the success code counts as success; the pending, cancelled, network-error and
 * unrecognized codes are all reported as unsuccessful, each with its own message.
 */
package com.calravo.purchase.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.pay.PayConstant;
import com.calravo.purchase.pay.PayInstance;
import com.calravo.purchase.pay.PayOrder;

/**
 * 支付宝支付: hands the signed order info to the Alipay SDK off the main thread and passes its
 * resultStatus on to the registered CallBackPay.
 */
public class AliPay {

    private Activity activity;
    private PayOrder payOrder;

    public AliPay(Activity activity, PayOrder payOrder) {
        this.activity = activity;
        this.payOrder = payOrder;
        // Construction starts the payment, so creating the object is the whole call; both fields
        // are set before pay() runs.
        pay();
    }

    private void pay() {
        // Bound to the main looper so that the result is handled on the UI thread, where the Toast
        // is shown and the callback is called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until Alipay returns, which is why it runs off the main
                // thread.
                final String result = new PayTask(activity).pay(payOrder.getOrder_info(), true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(String result) {
        String resultStatus = getResultStatus(result);
        String msg;
        if (PayConstant.ALIPAY_SUCCESS_DEAL.equals(resultStatus)) {
            msg = "支付成功";
        } else if (PayConstant.ALIPAY_ING_DEAL.equals(resultStatus)) {
            msg = "支付结果确认中";
        } else if (PayConstant.ALIPAY_CANCEL_DEAL.equals(resultStatus)) {
            msg = "取消支付";
        } else if (PayConstant.ALIPAY_NETWORK_ERROR.equals(resultStatus)) {
            msg = "网络连接出错";
        } else {
            msg = "支付失败";
        }
        Toast.makeText(CalravoApplication.getContext(), msg, Toast.LENGTH_LONG).show();
        // A pending "being confirmed" result is passed on as not successful as well.
        PayInstance.handPayStatus(PayConstant.ALIPAY_SUCCESS_DEAL.equals(resultStatus), msg);
    }

    /** The value of resultStatus={...} in the SDK's answer, or null. */
    private static String getResultStatus(String result) {
        // For an answer such as resultStatus={abc};memo={}, start moves just past the opening
        // brace and end finds the next closing brace, giving abc.
        String key = "resultStatus={";
        // A null answer, or one without the key, gives null; null matches no code, so it ends in
        // the failure branch.
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = result.indexOf('}', start);
        return end < 0 ? null : result.substring(start, end);
    }
}
