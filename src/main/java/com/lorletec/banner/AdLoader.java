/*
 * Turns one ad reply into a banner and reports each step to the view listener. loadData stores the
 * ad, calls onData, builds the layout on first use, sets the title and hands the layout over with
 * onLayoutReady. notifyAdShown makes the layout visible, and exposure sends the impression once
 * per ad. Closing runs destroy, which detaches the layout and clears ad so later clicks and
 * exposures do nothing. A click opens the landing page through openLandingPage. setViewLoader must
 * come before loadData, which calls viewListener without a null check.
 */
package com.lorletec.banner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.AdViewListener;
import com.lorletec.AppActivity;
import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.utils.ClickCallback;

import org.json.JSONObject;

/**
 * Draws the ad of a reply ("ad": title, url, download, autoplay, imp) into one RelativeLayout that
 * is built once and reused for later ads, and tells its view through AdViewListener. A reply with
 * no ad falls back. A click opens the ad's landing page in AppActivity.
 */
public class AdLoader {

    protected Activity activity;
    protected LorletecAdListener adListener;
    protected AdViewListener viewListener;
    protected RelativeLayout layout;
    protected JSONObject ad;
    /**
     * Banner height in dip, converted to pixels when the layout is built; at density 3 it gives
     * 150 px.
     */
    protected int heightDip = 50;
    protected int color = Color.parseColor("#1565C0");
    private TextView titleView;
    /**
     * Whether the current ad's impression has been sent; it is reset for every new ad.
     */
    private boolean exposed;

    public AdLoader(Activity activity, ViewGroup container, LorletecAdListener adListener) {
        this.activity = activity;
        this.adListener = adListener;
    }

    public void setViewLoader(AdViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void loadData(JSONObject reply) {
        JSONObject data = reply.optJSONObject("ad");
        // A reply without an "ad" object, or a loader without an activity, only triggers the
        // fallback; the previous ad and layout stay as they were.
        if (data == null || activity == null) {
            viewListener.onFallback();
            return;
        }
        ad = data;
        // A new ad may send its own impression even if the previous one already did.
        exposed = false;
        viewListener.onData(data);
        // The layout is built only once; titleView is created in buildLayout, so this must run
        // before the title is set.
        if (layout == null) {
            layout = buildLayout();
        }
        titleView.setText(data.optString("title"));
        viewListener.onLayoutReady(layout);
    }

    /** The layout is in its place: show it. */
    public void notifyAdShown() {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /** The ad is on screen: sends its impression once and tells the listener. */
    public void exposure() {
        // Repeat calls, and calls after destroy has cleared ad, send nothing.
        if (ad == null || exposed) {
            return;
        }
        exposed = true;
        // An ad with no imp URL sends no tracking call but still reports the exposure to the
        // listener.
        if (!TextUtils.isEmpty(ad.optString("imp"))) {
            AdRequestClient.getInstance().track(ad.optString("imp"));
        }
        if (adListener != null) {
            adListener.onAdExposured();
        }
    }

    public void destroy() {
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        // The layout is kept for reuse by the next loadData; only its parent link and the ad are
        // dropped.
        ad = null;
    }

    protected void onCloseClicked() {
        destroy();
        viewListener.onClosed();
    }

    private RelativeLayout buildLayout() {
        HttpUtils utils = new HttpUtils();
        RelativeLayout view = new RelativeLayout(activity);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                utils.dipToPx(activity, heightDip)));
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        view.addView(titleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ad is null after destroy, so a click on a closed banner opens nothing.
                if (ad != null) {
                    openLandingPage(activity, adListener, ad);
                }
            }
        });
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#66000000"));
        close.setPadding(utils.dipToPx(activity, 6), 0, utils.dipToPx(activity, 6), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.addView(close, params);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        return view;
    }

    /**
     * Opens the ad's landing page: AppActivity with its URL, title, the host's orientation (1 is
     * portrait) and full-screen state. A download ad leaves AppActivity a ClickCallback that opens
     * the download once the user confirms it.
     */
    public static void openLandingPage(final Activity activity, LorletecAdListener listener, JSONObject ad) {
        // Order of events: onAdClicked, then the activity starts, then onLandingPageOpened.
        if (listener != null) {
            listener.onAdClicked();
        }
        final String url = ad.optString("url");
        // The static tool is set on every click, so a non-download ad clears a callback left by an
        // earlier download ad.
        AppActivity.setTool(!ad.optBoolean("download") ? null : new ClickCallback() {
            @Override
            public void click() {
                HttpUtils.openUrl(activity, url);
            }
        });
        Intent intent = new Intent(activity, AppActivity.class);
        intent.putExtra("LORLETEC_DATA_URL", url);
        intent.putExtra("LORLETEC_DATA_TITLE", ad.optString("title"));
        // Any orientation other than portrait, undefined included, is sent as 2.
        intent.putExtra("LORLETEC_DATA_ORI", activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT ? 1 : 2);
        // Tests only the fullscreen bit of the host window's flags; other flags do not affect the
        // value.
        intent.putExtra("LORLETEC_DATA_FULL", (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        intent.putExtra("autoplay", ad.optBoolean("autoplay"));
        activity.startActivity(intent);
        if (listener != null) {
            listener.onLandingPageOpened();
        }
    }
}
