/*
 * Loads a URL into a Fresco drawee view and reports through an optional LoadListener.
 * onLoadingStart always fires first. If the view is missing, the URL is empty or Fresco is not
 * initialized, onLoadingFailed follows at once. Otherwise the result comes later from Fresco's
 * controller callbacks, as onLoadingComplete or onLoadingFailed.
 */
package com.calravo.core.imageloader;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.calravo.core.utils.text.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** Loads an image into a drawee view through Fresco's pipeline and reports how it went. */
public class ImageLoader {
    /**
     * The loader holds no fields, so one eagerly created instance serves all callers.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public interface LoadListener {
        void onLoadingStart();

        void onLoadingComplete(Object image);

        void onLoadingFailed();
    }

    public void display(GenericDraweeView view, String url, final LoadListener listener) {
        if (listener != null) {
            listener.onLoadingStart();
        }
        // Without the pipeline (Fresco not initialized) or a URL nothing can load.
        if (view == null || StringUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            if (listener != null) {
                listener.onLoadingFailed();
            }
            return;
        }
        // Passing the old controller lets Fresco reuse it instead of building a fresh one, as when
        // a list row is rebound to a new URL.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (listener != null) {
                            // The image object passed on is Fresco's ImageInfo, which carries size
                            // and quality data, not a bitmap.
                            listener.onLoadingComplete(imageInfo);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (listener != null) {
                            listener.onLoadingFailed();
                        }
                    }
                })
                .build());
    }
}
