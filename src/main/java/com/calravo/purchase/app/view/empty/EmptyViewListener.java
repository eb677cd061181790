/*
 * Callbacks for the two buttons of an empty placeholder: refresh, and go to the main screen.
 */
package com.calravo.purchase.app.view.empty;

import android.view.View;

public interface EmptyViewListener {
    void onRefreshButtonClick(View v);

    void onGoMainButtonClick(View v);
}
