// Stand-in for UnionPay's UPPayAssistEx (a vendor jar that no registry serves). startPay hands the
// tn and mode to the UnionPay pay screen by an Intent for a result (request code 10); no such screen
// exists here, so nothing is paid. A null activity starts nothing.
package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class UPPayAssistEx {

    public static final String ACTION_PAY = "com.unionpay.uppay.PAY";

    /** 0 when the pay screen was asked for, -1 otherwise. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        if (activity == null) {
            return -1;
        }
        try {
            activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("tn", tn).putExtra("mode", mode), 10);
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }
}
