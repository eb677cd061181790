/*
 * A static refresh() whose body is empty and which holds no state.
 */
package com.lorletec.utils;

/**
 * Location of the device for ad requests. Requests carry no location yet, so a refresh has
 * nothing to renew.
 */
public class LocationHelper {

    public static void refresh() {
    }
}
