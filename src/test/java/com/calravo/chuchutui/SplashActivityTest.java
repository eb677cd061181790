/*
 * Drives SplashActivity under Robolectric through its permission flow for phone state and storage.
 * With both permissions granted, it loads config and opens the next screen after one second.
 * Without them, a tip dialog shows that ignores back and outside taps. Its positive button
 * requests both permissions. A denial with rationale shows the tip again on resume, and a denial
 * without rationale opens this app's settings page. Its neutral button finishes the splash.
 * start() builds and idles the activity, and request() answers the permission request by hand.
 */
package com.calravo.chuchutui;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.calravo.chuchutui.splash.SplashActivity;
import com.calravo.huanletao.ui.MainActivity;
import com.calravo.huanletao.ui.OptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Order matters here: request() compares the requested names element by element against this
     * array.
     */
    private static final String[] BOTH = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};

    private ActivityController<SplashActivity> start() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs tasks that setup() left on the main looper, so work the splash posts while starting
        // is done before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses 去授权, then answers the system's permission screen with the result for both. */
    private static void request(SplashActivity splash, int result) {
        press(DialogInterface.BUTTON_POSITIVE);
        // The permission request shows up as a started intent that carries the requested names,
        // and it is checked against BOTH.
        Intent screen = shadowOf(splash).getNextStartedActivity();
        assertArrayEquals(BOTH, screen.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // Granting on the shadow application first means that permission checks made after the
        // result agree with it.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", BOTH)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Feeds the answer back to the splash as the result of that same intent.
        shadowOf(splash).receiveResult(screen, Activity.RESULT_OK, answer);
    }

    @Test
    public void grantedLoadsConfigAndOpensMainAfterOneSecond() {
        // A stored qq_openid sends the splash down the logged-in path, so MainActivity opens
        // rather than OptionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        RuntimeEnvironment.getApplication().getSharedPreferences("huanletao_sp", 0).edit().putString("qq_openid", "1").commit();
        // Clearing config first shows that the splash itself loads it during start().
        AppManager.getInstance().getConfigManager().config = null;
        SplashActivity splash = start().get();
        assertNotNull(AppManager.getInstance().getConfigManager().config.get("CLIENT"));
        // At 900 ms nothing has started yet; the next 100 ms crosses the one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingPermissionShowsTipThatAsksAgainOrOpensSettings() {
        ActivityController<SplashActivity> c = start();
        SplashActivity splash = c.get();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // A full back press, down then up. The tip must stay open afterwards, so it cannot be
        // cancelled this way.
        tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isShowing());
        assertFalse(shadowOf(tip).isCancelableOnTouchOutside());

        // With rationale true, a denial leaves the user askable, and the test expects the tip
        // again after pause and resume.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        request(splash, PackageManager.PERMISSION_DENIED);
        // Pausing and resuming makes the splash check the permissions again, which brings the tip
        // back.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());

        // With rationale false, the same denial must instead lead to the details settings page of
        // this package.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        request(splash, PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantFromTipOpensLoginWhenLoggedOutAndPrivacyFinishes() {
        SplashActivity splash = start().get();
        // Granted from the tip with no stored openid, so after one second the logged-out path
        // opens OptionActivity.
        request(splash, PackageManager.PERMISSION_GRANTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(OptionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Checks that no second activity was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // Revoked again so a fresh splash shows the tip; its neutral button must finish that
        // splash.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(BOTH);
        SplashActivity other = start().get();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(other.isFinishing());
    }
}
