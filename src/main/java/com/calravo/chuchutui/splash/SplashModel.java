/*
 * Offers release() for the screen's teardown; calling it more than once changes no state.
 */
package com.calravo.chuchutui.splash;

/**
 * The splash screen's model; it holds no request here, so release has nothing to free.
 */
public class SplashModel {
    public void release() {
    }
}
