// Stand-in for the Alipay SDK's PayTask (a vendor jar that no registry serves). It pays nothing:
// pay() answers the SDK's "canceled" result (resultStatus 6001) unless a test sets {@link #result}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** What pay() answers: not paid, unless a test's own call sets another result. */
    public static String result = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored here, unlike the Alipay SDK, which processes the given order.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return result;
    }
}
