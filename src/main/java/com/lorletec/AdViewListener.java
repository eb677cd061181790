package com.lorletec;

import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * What a loader reports to its view; every call comes on the main thread.
 */
public interface AdViewListener {
    /** The ad's data, parsed from the reply. */
    void onData(JSONObject data);

    /** The ad's layout is built; it has no parent yet. */
    void onLayoutReady(RelativeLayout layout);

    /** A new request for this slot is wanted. */
    void onSlotChanged(String slotId);

    /** The reply has no ad that can be shown. */
    void onFallback();

    /** The user closed the ad. */
    void onClosed();
}
