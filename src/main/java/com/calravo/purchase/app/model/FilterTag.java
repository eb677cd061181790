/*
 * Holds the one title of a keyword search tag, read and written through a plain getter and setter.
 */
package com.calravo.purchase.app.model;

/**
 * A search tag offered with the results of a keyword.
 */
public class FilterTag {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
