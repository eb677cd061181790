/*
 * Moves a request's result from the worker thread to the main looper. deliver posts the parsed
 * reply to the subclass's onResponse, and fail posts a call that maps the exception to the ad
 * listener.
 */
package com.lorletec.adcore.net.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorletec.LorletecAdListener;

import org.json.JSONObject;

import java.net.SocketTimeoutException;

/**
 * Receives one ad request's outcome on the main thread: a parsed reply (err_msg replies included)
 * goes to onResponse; a failed request goes to the listener, when there is one.
 */
public abstract class AdCallback {

    private final LorletecAdListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdCallback(LorletecAdListener listener, Context context) {
        this.listener = listener;
    }

    public abstract void onResponse(Object response);

    public void deliver(final JSONObject reply) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(reply);
            }
        });
    }

    public void fail(final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener the failure is dropped silently, and onResponse never hears of
                // it.
                if (listener == null) {
                    return;
                }
                // A read or connect timeout becomes onAdTimeout; any other error, such as a bad
                // URL or a reply that is not JSON, becomes onLoadAdFailed.
                if (error instanceof SocketTimeoutException) {
                    listener.onAdTimeout();
                } else {
                    listener.onLoadAdFailed();
                }
            }
        });
    }
}
