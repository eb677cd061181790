/*
 * Passes the message to Logger.debug under the app's default tag.
 */
package com.calravo.core.utils.log;

public class LogUtils {
    public static void debug(String msg) {
        Logger.debug(msg);
    }
}
