/*
 * Runs BaiduSplashAdActivity under Robolectric and checks four paths: the countdown for a stored
 * ad, the default ad place with the skip button, closing when the ad fails or is dismissed, and
 * reporting shows and clicks. Ads are written into the "advertise" preferences before the activity
 * is built. The stubbed SplashAd keeps the last ad requested, so tests call its listener directly.
 * A local StandInServer records each tracked path in AdHandlers.TRACKED.
 */
package com.calravo.purchase.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobads.SplashAd;
import com.calravo.purchase.R;
import com.calravo.purchase.thirdparty.baidu.BaiduSplashAdActivity;
import com.calravo.purchase.thirdparty.baidu.SplashEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.AdHandlers;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduSplashAdActivityTest {

    /**
     * Counts SplashEvent posts received while this instance is registered on the default EventBus.
     * JUnit builds a new instance for each test method, so the count starts at zero.
     */
    private int splashEvents;

    @Subscribe
    public void onSplashEvent(SplashEvent event) {
        splashEvents++;
    }

    /**
     * Uses the Robolectric shadow to read which drawable resource the bg ImageView was built from.
     * The first test expects zero or less once an img_url is stored.
     */
    private static int bgResId(BaiduSplashAdActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.bg)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Points key_splash_baidu at id a1 and stores the ad JSON under ad_a1. commit writes
     * synchronously, so the activity built next can read it.
     */
    private static void storeAd(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences("advertise", Context.MODE_PRIVATE).edit()
                .putString("key_splash_baidu", "a1").putString("ad_a1", json).commit();
    }

    @Test
    public void countsDownTheStoredKeepTimeThenCloses() throws Exception {
        // keep_time is given in seconds: 2 here must show up as 2000 in sp_storage's splash_time.
        storeAd("{\"keep_time\":2,\"img_url\":\"file:src/main/res/drawable/splash.png\"}");
        ActivityController<BaiduSplashAdActivity> controller = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup();
        BaiduSplashAdActivity activity = controller.get();
        assertEquals(2000, activity.getSharedPreferences("sp_storage", Context.MODE_PRIVATE).getLong("splash_time", 0));

        Button jump = activity.findViewById(R.id.jump);
        // Loops until the activity finishes itself or 5 s of wall time pass, running due
        // main-looper tasks every 10 ms. A timeout is caught by the isFinishing assertion below.
        long deadline = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // When the activity finishes, the skip label has been left at its one-second text.
        assertEquals("1秒跳过", jump.getText().toString());
        assertTrue(bgResId(activity) <= 0);
        assertTrue(activity.isFinishing());

        // Registering only around teardown counts just the SplashEvent posted while the activity
        // is destroyed, and exactly one is expected.
        EventBus.getDefault().register(this);
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        assertEquals(1, splashEvents);
    }

    @Test
    public void asksForThePackagesAdPlaceAndSkipCloses() {
        // Robolectric gives each test a fresh application, so no ad is stored here and the
        // activity falls back to R.drawable.splash.
        BaiduSplashAdActivity activity = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup().get();
        assertEquals(R.drawable.splash, bgResId(activity));
        // The stub's constructor sets SplashAd.last, so it holds the ad this activity created.
        assertEquals("YOUR_BAIDU_HLT_PLACE_ID", SplashAd.last.adPlaceId);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.jump).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adFailureOrDismissCloses() {
        // A dismissal that arrives while the activity is paused must not close it at once; the
        // close happens on the next resume.
        ActivityController<BaiduSplashAdActivity> paused = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup().pause();
        SplashAd.last.listener.onAdDismissed();
        assertFalse(paused.get().isFinishing());
        paused.resume();
        assertTrue(paused.get().isFinishing());

        BaiduSplashAdActivity resumed = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup().get();
        SplashAd.last.listener.onAdDismissed();
        assertTrue(resumed.isFinishing());

        BaiduSplashAdActivity failed = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup().get();
        SplashAd.last.listener.onAdFailed("no ad");
        assertTrue(failed.isFinishing());
    }

    @Test
    public void adShownOrClickedReportsToItsTrackingUrls() throws Exception {
        // TRACKED is static and shared by all tests, so it is emptied before this test's requests.
        AdHandlers.TRACKED.clear();
        HttpServer server = StandInServer.start(0);
        try {
            String track = StandInServer.url(server) + "/track/";
            // keep_time 5 keeps the activity open while both reports are made. Each list holds one
            // URL whose path and query must reach the server as written.
            storeAd("{\"keep_time\":5,\"show_url_list\":[\"" + track + "show?ad=b1\"],\"click_url_list\":[\"" + track + "click?ad=b1\"]}");
            BaiduSplashAdActivity activity = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup().get();
            SplashAd.last.listener.onAdPresent();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.jump).getVisibility());
            SplashAd.last.listener.onAdClick();
            // Polls TRACKED alone, without pumping the looper, for up to 5 s until both requests
            // are recorded.
            long deadline = System.currentTimeMillis() + 5000;
            while (AdHandlers.TRACKED.size() < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            // contains is used because the two reports may be recorded in either order.
            assertTrue(AdHandlers.TRACKED.contains("/track/show?ad=b1"));
            assertTrue(AdHandlers.TRACKED.contains("/track/click?ad=b1"));
        } finally {
            // Runs even when an assertion fails, so the server does not outlive the test.
            server.stop(0);
        }
    }
}
