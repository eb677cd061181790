/*
 * Checks how ThirdSplashAdActivity works through the splash platforms named in the ThirdSplashAd
 * passed in its intent. Platforms are tried in order, and a failure, a silent ad past a timeout or
 * a failed bid moves on to the next platform or closes the screen. The youdao, huzhong and baidu
 * SDKs are stubs whose last ad exposes its listener, so tests drive it directly. madhouse requests
 * a bid from the URL in the purchase.madhouse.url system property. setUp points that property at a
 * local StandInServer, which also records tracking paths in AdHandlers.TRACKED.
 */
package com.calravo.purchase.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.calravo.purchase.R;
import com.calravo.purchase.ad.ThirdSplashAd;
import com.calravo.purchase.thirdparty.splashAd.activity.BaseAdActivity;
import com.calravo.purchase.thirdparty.splashAd.activity.ThirdSplashAdActivity;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;
import com.huzhong.ad.HuzhongSplashAd;
import com.sun.net.httpserver.HttpServer;
import com.youdao.ad.YoudaoSplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.AdHandlers;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdSplashAdActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AdHandlers.TRACKED.clear();
        server = StandInServer.start(0);
        // System properties are global to the JVM, so tearDown clears this one again.
        System.setProperty("purchase.madhouse.url", StandInServer.url(server) + "/adcall/bidrequest");
    }

    @After
    public void tearDown() {
        System.clearProperty("purchase.madhouse.url");
        server.stop(0);
    }

    /**
     * Wraps the given platform names, in order, in a ThirdSplashAd extra. The activity is then run
     * through setup (create, start, resume).
     */
    private static ThirdSplashAdActivity start(String... platforms) {
        ThirdSplashAd ad = new ThirdSplashAd();
        ad.setPlatform(Arrays.asList(platforms));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdSplashAdActivity.class)
                .putExtra(BaseAdActivity.EXTRA_SPLASH_AD, ad);
        return Robolectric.buildActivity(ThirdSplashAdActivity.class, intent).setup().get();
    }

    /**
     * Runs due main-looper tasks and sleeps 10 ms until done holds or 5 s of wall time pass. It
     * returns silently on timeout, so each caller asserts afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void platformsAreTriedInOrderAndMadhouseShowsAfterTheFailedOnes() throws Exception {
        ThirdSplashAdActivity activity = start("youdao", "huzhong", "baidu", "madhouse");
        // The first platform's youdao_splash_pv statistic is logged under StatisticTracker as soon
        // as the activity starts, before any listener call.
        assertTrue(ShadowLog.getLogsForTag("StatisticTracker").stream().anyMatch(log -> log.msg.equals("youdao_splash_pv")));
        // Each failure moves the chain on to the next platform, so after these three calls
        // madhouse is the only one left.
        YoudaoSplashAd.last.listener.onAdFailed("no ad");
        HuzhongSplashAd.last.listener.onAdFailed("no ad");
        SplashAd.last.listener.onAdFailed("no ad");
        ViewGroup container = activity.findViewById(R.id.ad_container);
        // Done when madhouse has put two children into ad_container and the server has recorded
        // one request, the /track/imp impression.
        await(() -> container.getChildCount() == 2 && AdHandlers.TRACKED.size() == 1);
        assertTrue(AdHandlers.TRACKED.get(0).startsWith("/track/imp"));
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void aShownHuzhongAdKeepsTheScreenUntilSkipped() {
        ThirdSplashAdActivity activity = start("huzhong");
        HuzhongSplashAd.last.listener.onAdPresent();
        // Ten seconds of looper time pass with no dismissal. A Huzhong ad that has presented is
        // not ended by the timeout that the next test shows for a silent one.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        View skip = activity.findViewById(R.id.jump);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSilentHuzhongMovesOnAfterTheTimeout() {
        // last is static and may still hold an ad from an earlier test, so it is cleared to tell
        // whether this test requests Baidu.
        SplashAd.last = null;
        ThirdSplashAdActivity activity = start("huzhong", "baidu");
        // Baidu has not been requested after 2 s but has been after 3 s in total, so a silent
        // Huzhong ad is given up somewhere between 2 and 3 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(SplashAd.last);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(SplashAd.last);
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void madhouseShowsTheAdAndATapOpensItsPage() throws Exception {
        ThirdSplashAdActivity activity = start("madhouse");
        ViewGroup container = activity.findViewById(R.id.ad_container);
        await(() -> container.getChildCount() == 2 && AdHandlers.TRACKED.size() == 1);
        assertTrue(AdHandlers.TRACKED.get(0).startsWith("/track/imp"));

        // performClick returns true only when a click listener ran. Here that listener opens
        // MyWebViewActivity with the landing URL in WebViewParams and finishes the splash.
        assertTrue(container.getChildAt(0).performClick());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewParams params = (WebViewParams) web.getSerializableExtra(MyWebViewActivity.EXTRA_PARAMS);
        assertTrue(params.getUrl().endsWith("/madhouse/landing?ad=hlt-splash-1"));
        assertTrue(activity.isFinishing());
        // The /track/clk click report comes after the impression, so it is the second path
        // recorded.
        await(() -> AdHandlers.TRACKED.size() == 2);
        assertTrue(AdHandlers.TRACKED.get(1).startsWith("/track/clk"));
    }

    @Test
    public void aFailedBidMovesOn() throws Exception {
        // Overrides setUp's URL with a localhost port where no server is expected, so the bid
        // fails; tearDown still clears the property.
        System.setProperty("purchase.madhouse.url", "http://127.0.0.1:1/adcall/bidrequest");
        ThirdSplashAdActivity activity = start("madhouse");
        // With madhouse as the only platform, a failed bid leaves nothing to try and the activity
        // finishes.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
