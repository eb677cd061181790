/*
 * Writes a session request's action and extra text to the log as one space-separated line; the
 * context is not used.
 */
package com.calravo.purchase.session;

import android.content.Context;

import com.calravo.core.utils.log.Logger;

/**
 * Session requests to the app's server. The code names no address for them, so a request is
 * only logged.
 */
public class NetUpload {

    public static void upload(Context context, String action, String extra) {
        Logger.log("NetUpload", action + " " + extra);
    }
}
