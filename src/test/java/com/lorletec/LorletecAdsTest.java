/*
 * Exercises the Lorletec banner, feeds, interstitial and native ad views, plus the AppActivity
 * landing page, against a local StandInServer whose address is set in
 * AdRequestClient.SERVER_PROPERTY. Each view loads a slot id that the server answers in one of
 * four ways: its own ad, a fallback rendered ad, no fill, or an unknown slot. The tests check the
 * text shown, the listener callbacks recorded in events, and the impressions recorded by
 * LorletecHandlers. Views go into RelativeLayouts added to a plain Activity. await pumps the
 * looper and real time until its check gives a non-null value.
 */
package com.lorletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.adcore.net.AdRequestClient;
import com.lorletec.banner.LorletecBannerView;
import com.lorletec.feeds.LorletecFeedsView;
import com.lorletec.interstitial.LorletecInterstitialView;
import com.lorletec.nativead.LorletecNativeAdView;
import com.lorletec.nativead.NativeAdListner;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.LorletecHandlers;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LorletecAdsTest {

    private HttpServer server;
    private Activity activity;
    /**
     * A CopyOnWriteArrayList is used because listener callbacks may add entries from other threads
     * while the test reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(AdRequestClient.SERVER_PROPERTY, StandInServer.url(server) + "/lorletec/ad");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void bannerShowsFallsBackAndReportsNoAd() throws Exception {
        RelativeLayout c = container();
        // banner-1 is a slot with its own ad. The view it shows is found in the container by the
        // lorletec-banner-ad tag.
        LorletecBannerView banner = new LorletecBannerView(c, "banner-1");
        banner.setAdListener(listener());
        banner.loadAds();
        View ad = await(() -> c.findViewWithTag("lorletec-banner-ad"));
        assertEquals("Banner: spring sale", text(ad));
        // The exposure raises onAdExposured and is reported to the server as impression b1.
        banner.performExposured();
        // Checks given to await return true or null, never false, because any non-null value,
        // false included, would end the wait.
        await(() -> LorletecHandlers.impressions.contains("b1") ? true : null);
        assertTrue(events.contains("exposured"));
        banner.destroy();
        assertNull(c.findViewWithTag("lorletec-banner-ad"));

        RelativeLayout c2 = container();
        // banner-fallback has no banner of its own, so the banner view shows a feeds-render view
        // instead.
        LorletecBannerView fallback = new LorletecBannerView(c2, "banner-fallback");
        fallback.loadAds();
        assertEquals("Feeds render: snacks", text(await(() -> c2.findViewWithTag("lorletec-feeds-render"))));

        LorletecBannerView unknown = new LorletecBannerView(container(), "no-such-slot");
        unknown.setAdListener(listener());
        unknown.loadAds();
        // An unknown slot ends in onNoAd; onLoadAdFailed is checked separately in
        // networkErrorReachesListener, where the server is down.
        await(() -> events.contains("noAd") ? true : null);
    }

    @Test
    public void feedsShowFallBackAndReportNoAd() throws Exception {
        RelativeLayout c = container();
        LorletecFeedsView feeds = new LorletecFeedsView(c, "feeds-1");
        feeds.setAdListener(listener());
        feeds.loadAds();
        assertEquals("Feeds: daily picks", text(await(() -> c.findViewWithTag("lorletec-feeds-ad"))));
        feeds.performExposured();
        // Checked without waiting, because the feeds exposure callback has already run when
        // performExposured returns.
        assertTrue(events.contains("exposured"));
        feeds.destroy();
        assertNull(c.findViewWithTag("lorletec-feeds-ad"));

        RelativeLayout c2 = container();
        new LorletecFeedsView(c2, "feeds-fallback").loadAds();
        assertEquals("Feeds render: home goods", text(await(() -> c2.findViewWithTag("lorletec-feeds-render"))));

        LorletecFeedsView empty = new LorletecFeedsView(container(), "no-fill");
        empty.setAdListener(listener());
        empty.loadAds();
        await(() -> events.contains("noAd") ? true : null);
    }

    @Test
    public void interstitialAutoPlaysClosesAndFallsBack() throws Exception {
        LorletecInterstitialView view = new LorletecInterstitialView(activity, "interstitial-1");
        view.setAdListener(listener());
        // autoPlay and showInterstitial come before loadAds, and the dialog then shows by itself
        // once the ad arrives, with the exposure already reported.
        view.autoPlay();
        view.showInterstitial();
        view.loadAds();
        Dialog dialog = await(() -> showing());
        assertEquals("Interstitial: holiday offer", text(dialog.findViewById(android.R.id.content)));
        assertTrue(events.contains("exposured"));
        view.closeInterstitial();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(events.contains("closed"));

        LorletecInterstitialView fallback = new LorletecInterstitialView(activity, "interstitial-fallback");
        fallback.loadAds();
        // The fallback view gets no autoPlay, so showInterstitial is called again on each poll
        // until a dialog is showing.
        Dialog second = await(() -> {
            fallback.showInterstitial();
            return showing();
        });
        assertEquals("Interstitial render: video clip", text(second.findViewById(android.R.id.content)));
        fallback.closeInterstitial();
        assertFalse(second.isShowing());
    }

    @Test
    public void nativeDeliversDataFallsBackAndClicks() throws Exception {
        // The native view starts loading when it is constructed, and its data comes back through
        // onLoaded into loaded.
        LorletecNativeAdView view = new LorletecNativeAdView(activity, "native-1", nativeListener());
        JSONObject data = await(() -> loaded);
        assertEquals("n1", data.getString("id"));
        ViewGroup appView = container();
        // Exposure against the app's own view is reported as impression n1.
        view.performExposured(appView);
        await(() -> LorletecHandlers.impressions.contains("n1") ? true : null);
        // The click opens AppActivity with the ad's download URL in LORLETEC_DATA_URL.
        view.performClick(appView);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra("LORLETEC_DATA_URL").endsWith("/lorletec/download/n1.apk"));
        view.destroy();
        // After destroy, the same click starts no activity.
        view.performClick(appView);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // loaded is reset so that the next await sees only the fallback slot's data, nr2.
        loaded = null;
        new LorletecNativeAdView(activity, "native-fallback", nativeListener());
        assertEquals("nr2", await(() -> loaded).getString("id"));
        new LorletecNativeAdView(activity, "no-fill", nativeListener());
        // A slot with no fill and an unknown slot reach onLoadFailed with different messages.
        await(() -> events.contains("failed:currently no data") ? true : null);
        new LorletecNativeAdView(activity, "no-such-slot", nativeListener());
        await(() -> events.contains("failed:slotid not exists") ? true : null);
    }

    @Test
    public void clickOpensLandingPageWithHistoryAndBack() throws Exception {
        RelativeLayout c = container();
        LorletecBannerView banner = new LorletecBannerView(c, "banner-1");
        banner.setAdListener(listener());
        banner.loadAds();
        // The cast to View fixes await's type, so performClick can be called on the result.
        await(() -> (View) c.findViewWithTag("lorletec-banner-ad")).performClick();
        assertTrue(events.contains("clicked") && events.contains("landingPageOpened"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Banner: spring sale", intent.getStringExtra("LORLETEC_DATA_TITLE"));
        // The default of 0 makes the test fail if LORLETEC_DATA_ORI is missing. A value of 1 leads
        // the page below to request portrait orientation.
        assertEquals(1, intent.getIntExtra("LORLETEC_DATA_ORI", 0));
        // The test adds LORLETEC_DATA_FULL itself, so the page is also checked for the fullscreen
        // window flag.
        intent.putExtra("LORLETEC_DATA_FULL", true);

        AppActivity page = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("LORLETEC_DATA_URL"), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(page.titleBar);
        // With history, back goes back once inside the WebView and keeps the page open; without
        // history, back finishes the page.
        shadowOf(page.webView).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(page.webView).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void externalUrlsLeaveAndDownloadsAsk() throws Exception {
        Intent audio = new Intent(activity, AppActivity.class).putExtra("LORLETEC_DATA_URL", "http://127.0.0.1/a/song.mp3");
        AppActivity page = Robolectric.buildActivity(AppActivity.class, audio).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("audio/*", shadowOf(page).getNextStartedActivity().getType());
        Intent market = new Intent(activity, AppActivity.class).putExtra("LORLETEC_DATA_URL", "market://details?id=x");
        page = Robolectric.buildActivity(AppActivity.class, market).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("market://details?id=x", shadowOf(page).getNextStartedActivity().getDataString());

        boolean[] clicked = {false};
        // setTool is called on the class, and the download dialog's positive button runs the hook
        // it installs. The hook is set back to null at the end of the test.
        AppActivity.setTool(() -> clicked[0] = true);
        Intent download = new Intent(activity, AppActivity.class).putExtra("LORLETEC_DATA_URL", "http://127.0.0.1/app.apk");
        page = Robolectric.buildActivity(AppActivity.class, download).setup().get();
        // Fires the WebView's download listener directly, with empty fields and a content length
        // of 1.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "", "", "", 1);
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing() && !clicked[0]);
        // Pressing the positive button and then idling the looper must run the hook and finish the
        // page.
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(clicked[0] && page.isFinishing());
        AppActivity.setTool(null);
    }

    @Test
    public void networkErrorReachesListener() throws Exception {
        // Stopping the server before the load makes the request fail, and that failure must reach
        // onLoadAdFailed.
        server.stop(0);
        LorletecBannerView banner = new LorletecBannerView(container(), "banner-1");
        banner.setAdListener(listener());
        banner.loadAds();
        await(() -> events.contains("loadAdFailed") ? true : null);
    }

    /**
     * Written by onLoaded and polled through await. It is volatile so the test sees a write even
     * if it is made on another thread.
     */
    private volatile JSONObject loaded;

    private NativeAdListner nativeListener() {
        return new NativeAdListner() {
            @Override
            public void onLoaded(JSONObject data) {
                loaded = data;
            }

            @Override
            public void onLoadFailed(String message) {
                events.add("failed:" + message);
            }
        };
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each call adds a new container to the
     * activity's content, so tests never share one.
     */
    private RelativeLayout container() {
        RelativeLayout c = new RelativeLayout(activity);
        activity.addContentView(c, new ViewGroup.LayoutParams(-1, -2));
        return c;
    }

    /**
     * Returns the latest dialog only while it is displayed, or null, so await can wait for it to
     * appear.
     */
    private static Dialog showing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Follows first children down until one is a TextView and returns its text. A first child that
     * is neither a TextView nor a ViewGroup throws ClassCastException, and an empty group leads to
     * a NullPointerException one level down.
     */
    private static String text(View layout) {
        ViewGroup g = (ViewGroup) layout;
        while (!(g.getChildAt(0) instanceof TextView)) g = (ViewGroup) g.getChildAt(0);
        return ((TextView) g.getChildAt(0)).getText().toString();
    }

    /**
     * Calls check until it returns non-null or 10 s pass. Each round runs due tasks, advances
     * looper time by 600 ms so delayed posts fire, then sleeps 10 ms for the server's threads. On
     * timeout the assertion fails with "timed out".
     */
    private static <T> T await(Callable<T> check) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        T value;
        while ((value = check.call()) == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNotNull("timed out", value);
        return value;
    }

    /**
     * Records each callback by name in events. Tests look for names, not for their order.
     */
    private LorletecAdListener listener() {
        return new LorletecAdListener() {
            public void onNoAd() { events.add("noAd"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdExposured() { events.add("exposured"); }
            public void onAdPlay() { events.add("play"); }
            public void onAdOver() { events.add("over"); }
            public void onAdTimeout() { events.add("timeout"); }
            public void onLandingPageOpened() { events.add("landingPageOpened"); }
            public void onLoadAdFailed() { events.add("loadAdFailed"); }
        };
    }
}
