/*
 * Gives the ad library one shared client that runs each ad request and each tracking call on its
 * own new daemon thread. Ad replies go to an AdCallback for delivery on the main thread, while
 * tracking errors are only logged.
 */
package com.lorletec.adcore.net;

import com.lorletec.adcore.net.callback.AdCallback;

import org.json.JSONObject;

/**
 * Sends ad requests to the ad server off the main thread. The server's address is the system
 * property "lorletec.server"; the library names no address of its own, so without the property
 * every request fails (onLoadAdFailed).
 */
public class AdRequestClient {

    public static final String SERVER_PROPERTY = "lorletec.server";

    private static AdRequestClient instance;

    public static synchronized AdRequestClient getInstance() {
        // Created lazily under the class lock, so concurrent first calls still share one instance.
        if (instance == null) {
            instance = new AdRequestClient();
        }
        return instance;
    }

    /** The reply reaches callback.onResponse as a JSONObject, errors its listener. */
    public void sendRequest(final JSONObject request, final AdCallback callback) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    // With the property unset, the empty URL makes the URL constructor throw,
                    // which goes to callback.fail; a reply that is not JSON fails the same way.
                    String reply = HttpUtils.request(System.getProperty(SERVER_PROPERTY, ""), request.toString());
                    callback.deliver(new JSONObject(reply));
                } catch (Exception e) {
                    HttpUtils.logWarning("ad request failed: " + e);
                    callback.fail(e);
                }
            }
        });
    }

    /** Calls a tracking URL (impression); its answer is not read. */
    public void track(final String url) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.request(url, null);
                } catch (Exception e) {
                    // A tracking failure has no caller to tell, so it ends with the warning.
                    HttpUtils.logWarning("tracking failed: " + e);
                }
            }
        });
    }

    private static void run(Runnable task) {
        Thread thread = new Thread(task, "lorletec-request");
        // Marked as a daemon so a hanging request never keeps the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }
}
