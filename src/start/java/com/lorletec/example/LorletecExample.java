/*
 * AdsActivity puts a banner and a feeds view into two boxes. It also creates an interstitial with
 * autoplay and a native ad view whose listener stores the title or the failure text. The test
 * points AdRequestClient at the /lorletec/ad path of a local server, builds the activity, and
 * pumps the main looper for 3 s of real time. It prints what each box shows, the interstitial
 * dialog's content and the native title. Finally it clicks the banner and prints the started
 * activity and its LORLETEC_DATA_URL extra.
 */
package com.lorletec.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandInServer;

/**
 * Example of the lorletec ad library: an activity that shows a banner, a feeds ad, an
 * interstitial and a native ad from the stand-in ad server, then a click on the banner.
 * Run: mvn -q test -Dtest=LorletecExample
 */
@RunWith(RobolectricTestRunner.class)
public class LorletecExample {

    public static class AdsActivity extends Activity {
        /**
         * Kept as fields so the test can inspect what each ad view added to its box.
         */
        RelativeLayout bannerBox, feedsBox;
        String nativeTitle;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            bannerBox = new RelativeLayout(this);
            feedsBox = new RelativeLayout(this);
            root.addView(bannerBox);
            root.addView(feedsBox);
            setContentView(root);

            new LorletecBannerView(bannerBox, "banner-1").loadAds();
            new LorletecFeedsView(feedsBox, "feeds-fallback").loadAds();
            LorletecInterstitialView interstitial = new LorletecInterstitialView(this, "interstitial-1");
            // Called before loadAds(), so the setting is in place before any reply is handled.
            interstitial.autoPlay();
            interstitial.loadAds();
            new LorletecNativeAdView(this, "native-1", new NativeAdListner() {
                @Override
                public void onLoaded(JSONObject data) {
                    nativeTitle = data.optString("title");
                }

                @Override
                public void onLoadFailed(String message) {
                    nativeTitle = "failed: " + message;
                }
            });
        }
    }

    @Test
    public void showEachAdKind() throws Exception {
        HttpServer server = StandInServer.start(0);
        // Must be set before the activity is built, because onCreate already starts the ad
        // requests.
        System.setProperty(AdRequestClient.SERVER_PROPERTY, StandInServer.url(server) + "/lorletec/ad");
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 3000;
        // A fixed 3 s loop rather than a wait on a condition. Each pass runs tasks due in the next
        // 100 ms, then sleeps 50 ms so background threads can post their results.
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        System.out.println("banner:       " + shown(activity.bannerBox));
        System.out.println("feeds:        " + shown(activity.feedsBox) + " (slot feeds-fallback fell back)");
        // The latest dialog created anywhere in this test, or null if none was made.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("interstitial: " + (dialog != null && dialog.isShowing()
                ? shown((ViewGroup) dialog.findViewById(android.R.id.content)) : "not shown"));
        System.out.println("native:       " + activity.nativeTitle);
        // Relies on the banner having added its ad view as the box's first child. With no ad,
        // getChildAt(0) is null and this call throws.
        activity.bannerBox.getChildAt(0).performClick();
        // Robolectric records the landing page's start instead of launching it, so the intent can
        // be read here.
        Intent landing = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("banner click: " + landing.getComponent().getShortClassName() + " "
                + landing.getStringExtra("LORLETEC_DATA_URL"));
        server.stop(0);
    }

    /**
     * Follows first children down to a view that is not a group and returns its text. The leaf
     * must be a TextView, or the cast fails.
     */
    private static String shown(ViewGroup box) {
        if (box.getChildCount() == 0) {
            return "nothing";
        }
        View ad = box.getChildAt(0);
        while (ad instanceof ViewGroup) {
            ad = ((ViewGroup) ad).getChildAt(0);
        }
        // The tag is read from the box's direct child, not from the leaf. Example: a box holding a
        // layout tagged "x" that wraps a TextView "Ad" gives "Ad [x]".
        Object tag = box.getChildAt(0).getTag();
        return ((TextView) ad).getText() + (tag == null ? "" : " [" + tag + "]");
    }
}
