/*
 * Gives static access to the application Context held by CalravoApplication.
 */
package com.calravo.purchase.microshop.util;

import android.content.Context;

import com.calravo.purchase.CalravoApplication;

public class AppContext {
    public static Context get() {
        return CalravoApplication.getContext();
    }
}
