package com.calravo.purchase.app.utils;

/** The same as app.util.ScreenUtils. */
public class ScreenUtils extends com.calravo.purchase.app.util.ScreenUtils {
}
