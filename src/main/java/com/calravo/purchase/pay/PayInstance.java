/*
 * Keeps one process-wide slot for the callback of the current payment. Callers register with
 * setCallBackPay before paying, and channels such as AliPay and WXPay call the static
 * handPayStatus, which builds a PayStatus and delivers it.
 */
package com.calravo.purchase.pay;

/**
 * Holds the callback of the payment that is running, so that a channel's result handler can reach it.
 */
public class PayInstance {

    private static final PayInstance INSTANCE = new PayInstance();

    /**
     * Holds one callback at a time: a later setCallBackPay replaces the earlier one.
     */
    private CallBackPay callBackPay;

    public static PayInstance getInstance() {
        return INSTANCE;
    }

    public CallBackPay getCallBackPay() {
        return callBackPay;
    }

    public void setCallBackPay(CallBackPay callBackPay) {
        this.callBackPay = callBackPay;
    }

    /** Hands a channel's result to the registered callback, if there is one. */
    public static void handPayStatus(boolean success, String msg) {
        PayStatus status = new PayStatus();
        status.setSuccess(success);
        status.setMsg(msg);
        // With no callback registered, the status is built and then dropped.
        if (INSTANCE.callBackPay != null) {
            INSTANCE.callBackPay.handPayStatus(status);
        }
    }
}
