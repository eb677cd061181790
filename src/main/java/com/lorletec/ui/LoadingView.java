/*
 * A plain ProgressBar subclass that has only the context constructor.
 */
package com.lorletec.ui;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner shown until the landing page has loaded.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }
}
