package com.calravo.core.utils.c;

import com.calravo.core.utils.log.Logger;

/** Short names of Logger. */
public class a {
    public static void b(String msg) {
        Logger.log(msg);
    }

    public static void c(String msg) {
        Logger.debug(msg);
    }

    public static void c(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
