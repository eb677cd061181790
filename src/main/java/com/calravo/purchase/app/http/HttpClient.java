/*
 * One shared OkHttp client that sends GET and form POST requests asynchronously and hands the
 * results to a TypedCallback on the main thread. get and post turn the map into query or form
 * fields. parse checks the address first and reports a bad one as an error. enqueue parses a
 * successful body with fastjson into the given class. Every report, success or error, carries an
 * id from one counter shared by all requests.
 */
package com.calravo.purchase.app.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client over OkHttp: JSON answers parsed with fastjson into the callback's type,
 * callbacks on the main thread.
 */
public class HttpClient {
    /**
     * System property that gives the shop server's address; the code names none of its own, so
     * without it every shop request fails (onError).
     */
    public static final String SHOP_URL_PROPERTY = "purchase.shop.url";

    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts requests across all threads, so the id a callback receives is unique within the
     * process.
     */
    private final AtomicInteger ids = new AtomicInteger();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** The address of a shop-server path. */
    public static String shopUrl(String path) {
        return System.getProperty(SHOP_URL_PROPERTY, "") + path;
    }

    public <T> void get(String url, Map<String, String> params, Class<T> type, TypedCallback<T> callback) {
        HttpUrl base = parse(url, callback);
        if (base == null) {
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter encodes names and values; a null value adds the name alone.
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).build(), type, callback);
    }

    public <T> void post(String url, Map<String, String> form, Class<T> type, TypedCallback<T> callback) {
        HttpUrl target = parse(url, callback);
        if (target == null) {
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                // FormBody rejects a null value, so null is sent as an empty field.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        enqueue(new Request.Builder().url(target).post(body.build()).build(), type, callback);
    }

    /** The URL, or null after the callback got the error of an address that is not one. */
    private HttpUrl parse(String url, final TypedCallback<?> callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            // The error is posted rather than called directly, so the callback always runs on the
            // main thread, after get or post has returned.
            final int id = ids.incrementAndGet();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, new IOException("no server address: " + url), id);
                }
            });
        }
        return parsed;
    }

    private <T> void enqueue(Request request, final Class<T> type, final TypedCallback<T> callback) {
        // Taken before the call is queued, so the success path and the error path report the same
        // id.
        final int id = ids.incrementAndGet();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                error(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an error with the code in its message, for
                        // example "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // An empty or "null" body parses to null, so onResponse can receive null.
                    final T result = JSON.parseObject(response.body().string(), type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    error(call, e);
                } finally {
                    // Closing in finally frees the connection on every path, including a parse
                    // failure.
                    response.close();
                }
            }

            private void error(final Call call, final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
