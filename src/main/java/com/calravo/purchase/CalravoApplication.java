package com.calravo.purchase;

import android.app.Application;
import android.content.Context;

import com.calravo.core.utils.log.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application object the purchase screens reach. The manifest's application extends it, so
 * one object answers both; the instance is kept from construction on.
 */
public class CalravoApplication extends Application {
    private static CalravoApplication instance;

    public CalravoApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Fresco.initialize(this);
        } catch (RuntimeException | LinkageError e) {
            // Without the native pipeline the drawee views keep their placeholders.
            Logger.e("CalravoApplication", "image pipeline not available: " + e);
        }
    }

    public static CalravoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public static Context e() {
        return getContext();
    }
}
