/*
 * Narrows getRefreshableView's return type to RefreshableView, so screens using this interface
 * still satisfy BaseUi.
 */
package com.calravo.core.view;

import com.calravo.core.ui.BaseUi;

/** The older name of BaseUi. */
public interface BaseView extends BaseUi {
    @Override
    RefreshableView getRefreshableView();
}
