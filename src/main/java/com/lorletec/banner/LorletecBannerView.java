/*
 * Shows one ad inside a caller's RelativeLayout, and falls back to a second render slot when the
 * first ad cannot be shown. loadAds sends one request for the slot id. Each response updates the
 * render slot and next slot ids, then feeds a banner AdLoader whose callbacks attach its layout.
 * If that loader falls back, feedsMode turns on and the render slot is requested through a
 * separate loader whose layout replaces the banner. A slot change from either loader sends a fresh
 * request, and destroy and performExposured act on the loader of the current mode.
 */
package com.lorletec.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorletec.LorletecAdListener;
import com.lorletec.AdViewListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.callback.AdCallback;
import com.lorletec.utils.RequestBuilder;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class LorletecBannerView {

    String nextSlotId = null;
    RelativeLayout container = null;
    Activity activity;
    private String slotId;
    boolean feedsMode =false;
    String renderSlotId;
    private boolean loaded = false;
    RelativeLayout adLayout;
    RelativeLayout feedsLayout;
    LorletecAdListener adListener;
    AdLoader bannerLoader;
    AdLoader feedsLoader;

    /**
     * The parent's context must be an Activity; any other context makes the cast throw
     * ClassCastException.
     */
    public LorletecBannerView(RelativeLayout parentLayout, String slotId) {
        this.container = parentLayout;
        this.activity = (Activity)parentLayout.getContext();
        this.slotId = slotId;
    }

    public void setAdListener(LorletecAdListener adListener){
        this.adListener = adListener;
    }

    public void loadAds(){
        if (!(this.container instanceof RelativeLayout))
            HttpUtils.logWarning(" need relativeLayout but find " + this.container.getClass().getName());
        else {
            // loaded stops a second call from sending another request; after the first, new
            // requests come only from slot changes.
            if(!loaded) {
                requestAd(this.activity, this.slotId, this.nextSlotId);
                loaded = true;
            }
        }
    }

    /**
     * A null or empty slot id only logs an error. Otherwise the request is built from the slot,
     * the activity and the next slot id, and its response is handled by an AdCallback that shares
     * the listener.
     */
    final void requestAd(Activity act, String slotId,final String nextSlot) {
        if (!TextUtils.isEmpty(slotId)) {
            AdRequestClient.getInstance().sendRequest(RequestBuilder.build(slotId, act, nextSlot),
                    new AdCallback(adListener, activity) {
                        @Override
                        public void onResponse(Object result) {
                            JSONObject object = (JSONObject)result;
                            // A response carrying err_msg is treated as an unknown slot: the
                            // listener gets onNoAd and no loader is touched.
                            if (!object.has("err_msg")) {
                                try {
                                    if (object.has("ext")) {
                                        JSONObject ext = object.optJSONObject("ext");
                                        if (ext.has("rule")) {
                                            JSONObject rule = ext.optJSONObject("rule");
                                            // optString returns an empty string for a missing key,
                                            // so an absent render slot later makes onFallback
                                            // report no ad instead of sending a request.
                                            renderSlotId = rule.optString("rendering_slotid");
                                            nextSlotId = rule.optString("next_aid");
                                        }
                                    }
                                }catch (Exception e){

                                }
                                // The banner loader and its callbacks are built once and reused
                                // for later responses, including those that follow a slot change.
                                if(bannerLoader == null) {
                                    bannerLoader = new AdLoader(activity,container,adListener);
                                    bannerLoader.setViewLoader(new AdViewListener() {
                                        @Override
                                        public void onData(JSONObject jsonObject) {
                                        }

                                        @Override
                                        public void onLayoutReady(RelativeLayout rlayout) {
                                            // Ignored in feeds mode, so a banner layout that
                                            // arrives late cannot cover the fallback.
                                            if (!feedsMode) {
                                                // The tag keeps at most one banner layout in the
                                                // container, and adding it removes any feeds layout.
                                                // notifyAdShown still runs when a banner was already
                                                // attached.
                                                if(container.findViewWithTag("lorletec-banner-ad") == null) {
                                                    adLayout = rlayout;
                                                    adLayout.setTag("lorletec-banner-ad");
                                                    container.addView(adLayout);
                                                    if(container.findViewWithTag("lorletec-feeds-render") != null){
                                                        try {
                                                            feedsLayout = (RelativeLayout) container.findViewWithTag("lorletec-feeds-render");
                                                            container.removeView(feedsLayout);
                                                        }catch (Exception e){
                                                        }
                                                    }
                                                }
                                                bannerLoader.notifyAdShown();
                                            }
                                        }

                                        @Override
                                        public void onSlotChanged(String slotId) {
                                            feedsMode = false;
                                            requestAd(activity,slotId,nextSlotId);
                                        }

                                        @Override
                                        public void onFallback() {
                                            // Set before the request, so banner layouts that
                                            // arrive in the meantime are ignored.
                                            feedsMode = true;
                                            if(!TextUtils.isEmpty(renderSlotId)){
                                                AdRequestClient.getInstance().sendRequest(
                                                        RequestBuilder.build(renderSlotId, activity ,nextSlotId),new AdCallback(adListener,activity) {
                                                            @Override
                                                            public void onResponse(Object object) {
                                                                JSONObject result = (JSONObject)object;
                                                                // Each fallback response builds a fresh feeds loader
                                                                // and stores it in feedsLoader.
                                                                feedsLoader = new AdLoader(activity,container,adListener);
                                                                feedsLoader.setViewLoader(new AdViewListener() {
                                                                    @Override
                                                                    public void onData(JSONObject jsonObject) {
                                                                    }

                                                                    @Override
                                                                    public void onLayoutReady(RelativeLayout rlayout) {
                                                                        // Assigned even when a feeds layout is already
                                                                        // attached and this one is not added.
                                                                        feedsLayout = rlayout;
                                                                        // Works like the banner case: at most one feeds
                                                                        // layout is kept, and adding it removes the banner.
                                                                        if(container.findViewWithTag("lorletec-feeds-render") == null) {
                                                                            feedsLayout.setTag("lorletec-feeds-render");
                                                                            container.addView(rlayout);
                                                                            if(container.findViewWithTag("lorletec-banner-ad") != null) {
                                                                                try {
                                                                                    adLayout = (RelativeLayout) container.findViewWithTag("lorletec-banner-ad");
                                                                                    container.removeView(adLayout);
                                                                                }catch (Exception e){}
                                                                            }
                                                                        }
                                                                        feedsLoader.notifyAdShown();
                                                                    }

                                                                    @Override
                                                                    public void onSlotChanged(String slotId) {
                                                                        feedsMode = false;
                                                                        requestAd(activity,slotId,nextSlotId);
                                                                    }

                                                                    @Override
                                                                    public void onFallback() {
                                                                        if (adListener != null)
                                                                            adListener.onNoAd();
                                                                    }

                                                                    @Override
                                                                    public void onClosed() {
                                                                        if (adListener != null)
                                                                            adListener.onAdClosed();
                                                                    }
                                                                });
                                                                feedsLoader.loadData(result);
                                                            }
                                                        });
                                            }else if(adListener != null){
                                                adListener.onNoAd();
                                            }
                                        }

                                        @Override
                                        public void onClosed() {
                                            if (adListener != null)
                                                adListener.onAdClosed();
                                        }
                                    });
                                }
                                bannerLoader.loadData(object);
                            } else {
                                HttpUtils.logWarning("slotid not exists");
                                if (adListener !=null)
                                    adListener.onNoAd();
                            }
                        }
                    });
        } else
            HttpUtils.logError("need slotid but find null");
    }

    /**
     * Only the loader of the current mode is destroyed. In banner mode any feeds loader is left
     * alone, and in feeds mode the banner loader is left alone.
     */
    public void destroy(){
        if (!feedsMode){
            if(bannerLoader!=null){
                bannerLoader.destroy();
            }
        }else if(feedsLoader != null){
            feedsLoader.destroy();
        }
    }

    /**
     * Reports exposure for the loader of the current mode. In feeds mode the banner loader is also
     * destroyed and dropped, so the next banner response builds a new one with fresh callbacks.
     */
    public void performExposured(){
        if (!feedsMode){
            if(bannerLoader!=null){
                bannerLoader.exposure();
            }
        }else if(feedsLoader != null){
            feedsLoader.exposure();
            if (bannerLoader!=null){
                bannerLoader.destroy();
                bannerLoader = null;
            }
        }
    }
}
