/*
 * Implemented by the splash screen; the presenter picks which of the two permission callbacks to
 * call.
 */
package com.calravo.chuchutui.splash;

/**
 * What the permission presenter tells the splash screen.
 */
public interface SplashView {
    void onPermissionGranted();

    void onPermissionMissing();

    void scheduleNavigation();
}
