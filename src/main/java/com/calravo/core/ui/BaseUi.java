/*
 * Presenters reach the screen's list and its refreshable part through this contract; BaseView
 * narrows the refreshable type.
 */
package com.calravo.core.ui;

import android.widget.ListView;

/** A UiView with a list and, for some screens, a refreshable part. */
public interface BaseUi extends UiView {
    ListView getListView();

    RefreshableUi getRefreshableView();
}
