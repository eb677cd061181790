/*
 * Base for screens that build their own layout; onCreate calls its three hooks in a fixed order.
 */
package com.calravo.purchase.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calravo.core.utils.view.ViewFinder;

/**
 * Base of the plain screens: when onCreateContentView() gives a layout it is set and mViewFinder
 * looks in it; then onInitViews and onUiReady run.
 */
public class BaseActivity extends FragmentActivity {
    protected ViewFinder mViewFinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = onCreateContentView();
        // With 0 or less, no layout is set and mViewFinder stays null, so such screens must not
        // use it.
        if (layout > 0) {
            setContentView(layout);
            mViewFinder = new ViewFinder(this);
        }
        onInitViews();
        // Runs after onInitViews; savedInstanceState is null on a first start.
        onUiReady(savedInstanceState);
    }

    public int onCreateContentView() {
        return 0;
    }

    public void onInitViews() {
    }

    public void onUiReady(Bundle savedInstanceState) {
    }
}
