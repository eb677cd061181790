/*
 * Receives the outcome of one HttpClient request. The id is the same in onResponse and onError,
 * and call is null when the address could not be parsed.
 */
package com.calravo.purchase.app.http;

import okhttp3.Call;

/** The answer of a request, parsed into T; called on the main thread. */
public abstract class TypedCallback<T> {
    private final Class<T> type;

    public TypedCallback(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
