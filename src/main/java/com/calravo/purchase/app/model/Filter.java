/*
 * Holds one key/value pair of a search filter, set through the two-argument constructor or the
 * setters. The class is Serializable, which lets it be put into a Bundle or an Intent extra.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * One selected search filter: a product property and the value it must have.
 */
public class Filter implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay readable as long as the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public Filter() {
    }

    public Filter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
