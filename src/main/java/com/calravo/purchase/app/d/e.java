package com.calravo.purchase.app.d;

import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.purchase.view.zoomable.ZoomableDraweeView;

/**
 * Shows an image in a zoomable view.
 */
public class e {

    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** Loads the URL into the view; placeholderRes is a drawable id, or -1 for none. */
    public void a(ZoomableDraweeView view, String url, int placeholderRes) {
        ImageLoaderHelper.getInstance().display(view, url, placeholderRes);
    }
}
