/*
 * Keeps the one Application object in a static field for code that has no context of its own. In
 * onCreate it sets up Fresco's image pipeline without native code.
 */
package com.calravo.purchase;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The application object the purchase screens reach. The manifest's application extends it, so
 * one object answers both; the instance is kept from construction on.
 */
public class CalravoApplication extends Application {
    private static CalravoApplication instance;

    public CalravoApplication() {
        // Set in the constructor, so getInstance already works before onCreate runs.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Test mode has to be set before Fresco.initialize, which loads its libraries through
        // SoLoader.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode(); // a host without native libraries (the JVM)
        }
        // The build ships no native image code: Java buffers and decoders only.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }

    public static CalravoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Returns the application context rather than an activity's, so holding it does not keep a
        // screen alive.
        return instance == null ? null : instance.getApplicationContext();
    }
}
