package com.lorletec.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LorletecInterstitialView$1 extends Handler {

    private LorletecInterstitialView view;

    LorletecInterstitialView$1(LorletecInterstitialView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Message 0 checks focus. If the activity has lost window focus, pending 0
                // messages are removed and the view's handler is cleared.
                if (!this.view.activity.hasWindowFocus()) {
                    this.view.handler.removeMessages(0);
                    this.view.handler = null;
                }
                break;
            default:
                break;
        }
    }
}
