// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which no registry serves.
// update() asks the update server (system property huanletao.update; the app names none, so
// without it the check fails as a time out) whether a version newer than the installed versionCode
// exists, off the main thread, and only over wifi (the listener's status 2). The answer goes to the
// listener, or, with auto popup on, to the update dialog.
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {
	private static boolean autoPopup = true;
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean auto) {
		autoPopup = auto;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(final Context context) {
		final Handler main = new Handler(Looper.getMainLooper());
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Wifi-only is fixed here; the Umeng agent lets setUpdateOnlyWifi(false) allow the check
		// over other networks.
		if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
			main.post(new Runnable() {
				public void run() {
					deliver(context, 2, null);
				}
			});
			return;
		}
		final String url;
		try {
			url = System.getProperty("huanletao.update") + "/api/check_app_update?package="
					+ context.getPackageName() + "&version_code="
					+ context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return;
		}
		new Thread() {
			public void run() {
				int status;
				UpdateResponse response = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
					JSONObject json = new JSONObject(out.toString("UTF-8"));
					boolean has = "Yes".equals(json.optString("update"));
					response = new UpdateResponse(json.optString("version"), json.optString("update_log"),
							json.optString("path"));
					status = has ? 0 : 1;
				} catch (Exception e) {
					status = 3;
				}
				final int s = status;
				final UpdateResponse r = response;
				main.post(new Runnable() {
					public void run() {
						deliver(context, s, r);
					}
				});
			}
		}.start();
	}

	private static void deliver(Context context, int status, UpdateResponse response) {
		if (listener != null) {
			listener.onUpdateReturned(status, response);
		} else if (autoPopup && status == 0 && !(context instanceof Activity && ((Activity) context).isFinishing())) {
			showUpdateDialog(context, response);
		}
	}

	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the path in a viewer instead of downloading the package as the
						// Umeng dialog does.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
