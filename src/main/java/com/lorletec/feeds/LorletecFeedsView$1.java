package com.lorletec.feeds;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LorletecFeedsView$1 extends Handler {

    private LorletecFeedsView view;

    LorletecFeedsView$1(LorletecFeedsView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        // Message 0 checks focus. If the activity has lost window focus, pending 0 messages are
        // removed and the view's handler is cleared.
        switch (message.what) {
            case 0:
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
