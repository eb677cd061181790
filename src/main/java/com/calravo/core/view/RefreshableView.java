package com.calravo.core.view;

import com.calravo.core.ui.RefreshableUi;

/** The older name of RefreshableUi. */
public interface RefreshableView extends RefreshableUi {
}
