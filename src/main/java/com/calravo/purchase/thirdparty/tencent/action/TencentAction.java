/*
 * Writes only the action and params to the log under the tag TencentAction; string concatenation
 * turns a null params into "null".
 */
package com.calravo.purchase.thirdparty.tencent.action;

import com.calravo.core.utils.log.Logger;

/** Reports a user action for ad conversion; the report service is not part of the app, so it is logged. */
public class TencentAction {
    public static void onEvent(String action, String extra, Object params, int value) {
        Logger.log("TencentAction", action + " " + params);
    }
}
