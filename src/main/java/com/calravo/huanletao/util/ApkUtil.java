/*
 * Answers whether a package is installed by asking PackageManager, and changes a file's mode by
 * running the chmod command as a child process.
 */
package com.calravo.huanletao.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkUtil {
	public static boolean isPackageExists(Context context, String packageName) {
		return getPackageInfo(context, packageName) != null;
	}

	/** The installed package's info, or null when it is not installed. */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			// Flags 0 ask for the base package info only, with no activities, permissions or
			// signatures filled in.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void chmod(String mode, String path) {
		try {
			// waitFor blocks the calling thread until chmod exits; the exit code is not read, so
			// only a thrown exception reaches the log.
			Runtime.getRuntime().exec(new String[] { "chmod", mode, path }).waitFor();
		} catch (Exception e) {
			LogUtil.i("ApkUtil", "chmod " + e.getMessage());
		}
	}
}
