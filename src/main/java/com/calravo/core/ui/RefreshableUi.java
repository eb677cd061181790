package com.calravo.core.ui;

/** A part of a BaseUi that can be refreshed. */
public interface RefreshableUi {
}
