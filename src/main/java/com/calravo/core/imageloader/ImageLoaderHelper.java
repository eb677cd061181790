/*
 * Sets an optional placeholder on the view's hierarchy, then loads through ImageLoader with no
 * listener, so callers get no result back.
 */
package com.calravo.core.imageloader;

import com.facebook.drawee.view.GenericDraweeView;

/** Shows an image with a placeholder (a drawable id, or -1 for none). */
public class ImageLoaderHelper {
    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A null view returns before ImageLoader is reached.
     */
    public void display(GenericDraweeView view, String url, int placeholderRes) {
        if (view == null) {
            return;
        }
        // Only ids above 0 count, so -1 or 0 leaves the hierarchy's current placeholder as it is.
        if (placeholderRes > 0) {
            view.getHierarchy().setPlaceholderImage(placeholderRes);
        }
        ImageLoader.getInstance().display(view, url, null);
    }

    public void displayImage(GenericDraweeView view, String url, int placeholderRes) {
        display(view, url, placeholderRes);
    }
}
