/*
 * Wraps an inflated splash root and looks up the splash_view view once, in the constructor, so
 * splashView is null if the layout lacks that id.
 */
package com.calravo.chuchutui.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.culiukeji.huanletao.R;

/**
 * Binding of layout activity_splash.
 */
public class ActivitySplashBinding extends ViewDataBinding {
    public final View splashView;

    public ActivitySplashBinding(View root) {
        splashView = root.findViewById(R.id.splash_view);
    }
}
