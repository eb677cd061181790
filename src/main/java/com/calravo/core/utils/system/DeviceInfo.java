/*
 * A random UUID is made when the class is first loaded, so the id stays the same until the process
 * ends.
 */
package com.calravo.core.utils.system;

import java.util.UUID;

public class DeviceInfo {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** One id per run of the app. */
    public static String getSessionId() {
        return SESSION_ID;
    }
}
