/*
 * Declares the contract a request presenter fills in: the URL and tag that identify the request,
 * and the hooks run when it starts, succeeds with an R answer, or fails with a NetWorkError.
 */
package com.calravo.purchase.app.request;

import com.calravo.core.exception.NetWorkError;

/**
 * A request and its handlers: the URL and tag it names, whether its answer may come from the
 * cache, and the start, success and error steps. V is the view it reports to, R the answer.
 */
public abstract class BaseRequestCallback<V, R> {
    public BaseRequestCallback(boolean cache) {
    }

    public abstract String getUrl();

    public abstract String getTag();

    /**
     * Protected, unlike the other hooks, so only subclasses and this package can call it.
     */
    protected abstract void onStart();

    public abstract void onSuccess(R response);

    public abstract void onError(NetWorkError error);
}
