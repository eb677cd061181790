package com.calravo.purchase.app.utils;

/** The same as app.util.DensityUtils. */
public class DensityUtils extends com.calravo.purchase.app.util.DensityUtils {
}
