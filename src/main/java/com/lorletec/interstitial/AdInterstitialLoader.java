/*
 * Shows a loaded ad's layout in a dialog with no title instead of a container, which is why
 * super() receives a null container. show() builds the dialog once and reuses it, and reports an
 * exposure each time the dialog goes from hidden to showing. Every dismissal, whether from
 * close(), the ad's close button through onCloseClicked, or the system, tells viewListener and
 * then any adListener.
 */
package com.lorletec.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Window;

import com.lorletec.LorletecAdListener;
import com.lorletec.banner.AdLoader;

/**
 * Loader of interstitial ads: the ad's layout is shown over the activity in a dialog. show()
 * sends the impression; closing the dialog tells the listener.
 */
public class AdInterstitialLoader extends AdLoader {

    private Dialog dialog;

    public AdInterstitialLoader(Activity activity, LorletecAdListener adListener) {
        super(activity, null, adListener);
        heightDip = 300;
        color = Color.parseColor("#6A1B9A");
    }

    /** Does nothing until an ad is loaded. */
    public void show() {
        if (ad == null) {
            return;
        }
        // Built lazily on the first show, so the layout and the dismiss listener are attached only
        // once.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    viewListener.onClosed();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });
        }
        // A show() while the dialog is already visible does nothing, so no second impression is
        // sent.
        if (!dialog.isShowing()) {
            dialog.show();
            exposure();
        }
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCloseClicked() {
        close();
    }
}
