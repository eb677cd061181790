/*
 * Loads a native ad for a slot id and can switch to a second rendering slot when the first loader
 * calls onFallback. The constructor sends the primary request. Its response may set
 * renderingSlotId and adId, then goes to a NativeAdLoader whose onFallback can start a second
 * request with its own loader. The rendering flag, set by those callbacks, decides which loader
 * performExposured, performClick and destroy act on.
 */
package com.lorletec.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorletec.AdViewListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.callback.AdCallback;
import com.lorletec.utils.RequestBuilder;

import org.json.JSONObject;

public class LorletecNativeAdView {

    NativeAdLoader loader;
    NativeAdLoader renderLoader;

    /**
     * Starts null, so the first request is built without it; the primary response's rule may
     * replace it, and the rendering request then sends that value.
     */
    String adId = null;

    /**
     * False while the primary loader is in use; its onFallback sets it true and its onData sets it
     * back to false.
     */
    boolean rendering = false;

    Activity activity;

    NativeAdListner listener;

    String renderingSlotId;

    public LorletecNativeAdView(Activity activity, String slotid, NativeAdListner listener) {
        this.activity = activity;
        this.listener = listener;

        // An empty or null slot id only logs an error: no request is sent, both loaders stay null,
        // and the listener is never called.
        if (!TextUtils.isEmpty(slotid)) {
            requestSlotId(slotid);
        } else {
            HttpUtils.logError("need slotid but find null");
        }
    }

    private void requestSlotId(String slotId) {
        JSONObject requestData = RequestBuilder.build(slotId, activity, adId);

        AdRequestClient.getInstance().sendRequest(requestData, new AdCallback(null, activity) {
            @Override
            public void onResponse(Object response) {
                JSONObject ret = (JSONObject) response;

                // Any err_msg key counts as failure whatever its value; no loader is created, so
                // later exposure and click calls do nothing.
                if (ret.has("err_msg")) {
                    HttpUtils.logWarning("slotid not exists");
                    if (listener != null) {
                        listener.onLoadFailed("slotid not exists");
                    }
                } else {
                    if (ret.has("ext")) {
                        // A missing rule leaves ruleJson null, and the exception that follows is
                        // caught here, so loading goes on with the earlier renderingSlotId and
                        // adId.
                        try {
                            JSONObject extJson = ret.optJSONObject("ext");
                            if (extJson.has("rule")) {
                                JSONObject ruleJson = extJson.optJSONObject("rule");
                                // Both fields are taken only when rule has a timeout key;
                                // optString gives an empty string for an absent key, which then
                                // skips the fallback request.
                                if (ruleJson.has("timeout")) {
                                    renderingSlotId = ruleJson.optString("rendering_slotid");
                                    adId = ruleJson.optString("adid");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    loader = new NativeAdLoader(activity, new AdViewListener() {
                        @Override
                        public void onSlotChanged(String message) {
                        }

                        @Override
                        public void onClosed() {
                        }

                        @Override
                        public void onData(JSONObject data) {
                            listener.onLoaded(data);

                            rendering = false;
                        }

                        @Override
                        public void onFallback() {
                            rendering = true;
                            // With no rendering slot, the fallback ends in a failure report, but
                            // rendering stays true, so the public methods look at renderLoader,
                            // which is null.
                            if (!TextUtils.isEmpty(renderingSlotId)) {
                                requestRenderingSlotId(renderingSlotId);
                            } else {
                                listener.onLoadFailed("currently no data");
                            }
                        }

                        @Override
                        public void onLayoutReady(RelativeLayout bannerLayout) {
                        }
                    });

                    loader.loadData(ret);
                }
            }
        });
    }

    private void requestRenderingSlotId(String slotId) {
        JSONObject requestData = RequestBuilder.build(slotId, activity, adId);

        AdRequestClient.getInstance().sendRequest(requestData, new AdCallback(null, activity) {
            @Override
            public void onResponse(Object response) {
                // Unlike the primary response, err_msg is not checked here; the whole response
                // goes to the second loader, whose onFallback ends the chain with a failure.
                JSONObject ret = (JSONObject) response;

                renderLoader = new NativeAdLoader(activity, new AdViewListener() {
                    @Override
                    public void onSlotChanged(String message) {
                    }

                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onData(JSONObject data) {
                        listener.onLoaded(data);
                    }

                    @Override
                    public void onFallback() {
                        listener.onLoadFailed("currently no data");
                    }

                    @Override
                    public void onLayoutReady(RelativeLayout bannerLayout) {
                    }
                });

                renderLoader.loadData(ret);
            }
        });
    }

    /**
     * Example: after a fallback whose rendering request returned data, the first call exposes
     * renderLoader; a call made before that response arrives does nothing, since renderLoader is
     * still null.
     */
    public void performExposured(ViewGroup currentView) {
        if (rendering) {
            if (renderLoader != null) {
                renderLoader.exposure(currentView);

                // The first loader gets destroy() once and is then dropped, so later exposures skip it.
                if (loader != null) {
                    loader.destroy();

                    loader = null;
                }
            }
        } else {
            if (loader != null) {
                loader.exposure(currentView);
            }
        }
    }

    public void performClick(ViewGroup currentView) {
        if (rendering) {
            if (renderLoader != null) {
                renderLoader.performClick(currentView);
            }
        } else {
            if (loader != null) {
                loader.performClick(currentView);
            }
        }
    }

    public void destroy() {
        // Only the loader for the current mode gets destroy(); the other is not called.
        if (rendering) {
            if (renderLoader != null) {
                renderLoader.destroy();
            }
        } else {
            if (loader != null) {
                loader.destroy();
            }
        }
    }
}
