package com.calravo.purchase.app.view.empty;

import android.view.View;

/** Taps on the buttons of an empty view. */
public interface EmptyViewListener {
    void onRefreshButtonClick(View v);

    void onGoMainButtonClick(View v);
}
