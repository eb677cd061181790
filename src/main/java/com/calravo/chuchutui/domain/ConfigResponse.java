/*
 * A plain holder whose data map is set by setData and read by getData; it stays null until set, so
 * readers must check for null.
 */
package com.calravo.chuchutui.domain;

import java.util.Map;

/**
 * The client config reply; data holds the config groups (DEFAULT, MANAGER_TEAM, CLIENT).
 */
public class ConfigResponse {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
