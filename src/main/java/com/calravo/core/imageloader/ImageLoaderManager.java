/*
 * Shows a URL in a CustomImageView with no placeholder by passing -1 to ImageLoaderHelper, which
 * then keeps whatever placeholder the view already has.
 */
package com.calravo.core.imageloader;

import com.calravo.core.widget.CustomImageView;

public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void displayImage(CustomImageView view, String url) {
        ImageLoaderHelper.getInstance().display(view, url, -1);
    }
}
