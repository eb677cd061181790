/*
 * Holds the UiView passed to attachView; getUi returns null until then, and subclasses override
 * onDestroy to end their work.
 */
package com.calravo.core.presenter;

import com.calravo.core.ui.UiView;

/** Base of the presenters: holds the UiView it drives. */
public class Presenter {
    private UiView ui;

    public void attachView(UiView ui) {
        this.ui = ui;
    }

    public UiView getUi() {
        return ui;
    }

    /** Its view has gone away. */
    public void onDestroy() {
    }
}
