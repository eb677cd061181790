/*
 * A single callback with no arguments, invoked through click().
 */
package com.lorletec.utils;

/**
 * Starts an ad's download once the user has confirmed it on the landing page.
 */
public interface ClickCallback {
    void click();
}
