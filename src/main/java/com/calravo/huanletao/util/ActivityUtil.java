/*
 * Stateless helpers for activities; each method works only on its arguments and the platform, so
 * none depends on another method or on call order.
 */
package com.calravo.huanletao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.calravo.huanletao.ui.LogoActivity;
import com.culiukeji.huanletao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showL(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Same as show; both make a short toast.
	 */
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string when the package lookup fails.
			return "";
		}
	}

	/** Width and height in pixels. */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int[] getScreenSize() {
		// Works without an activity by reading the system resources' display metrics.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int dip2px(Context context, float dip) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, where plain
		// truncation would give 4.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** After finish: slides the screen out when anim is true, else closes it without animation. */
	public static void runActivityAnim(Activity activity, boolean anim) {
		if (anim) {
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else {
			// 0 and 0 turn the transition off.
			activity.overridePendingTransition(0, 0);
		}
	}

	/** Today as yyyyMMdd, e.g. 20261215. */
	public static long getTime() {
		// Digits run from year down to day, so a later day always gives a larger number; the
		// default time zone decides the day.
		return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	/** Whether the launcher already holds a shortcut titled with the app name. */
	public static boolean ifAddShortCut(Context context) {
		Cursor c = null;
		try {
			// Reads the launcher's favourites by title. A launcher without this provider gives a
			// null cursor or an exception, and both count as no shortcut.
			c = context.getContentResolver().query(
					Uri.parse("content://com.android.launcher2.settings/favorites?notify=true"),
					new String[] { "title" }, "title=?",
					new String[] { context.getString(R.string.app_name) }, null);
			return c != null && c.getCount() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** Asks the launcher to put a shortcut to the splash on the home screen. */
	public static void addShortCut(Context context) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		// Asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		// The shortcut starts LogoActivity as a MAIN launcher intent.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, LogoActivity.class));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		context.sendBroadcast(shortcut);
	}
}
