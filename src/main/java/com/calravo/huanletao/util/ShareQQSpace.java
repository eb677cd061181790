/*
 * Runs the QQ login through the Tencent SDK and keeps its result in the preferences file PER_FILE.
 * lock() opens the login with this object as the listener. onComplete then stores the token and
 * openid and starts ATGetUserFromQQ with the handler, and that handler is how the result reaches
 * the caller. clear() logs out and removes both keys.
 */
package com.calravo.huanletao.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * The QQ login: lock() starts it, isLock() tells whether a login is stored, clear() logs out. On
 * success the token and openid are stored and ATGetUserFromQQ fetches the nickname (message 21).
 */
public class ShareQQSpace implements IUiListener, MyConstant {
	private static final String QQ_TOKEN = "qq_token";
	private static final String QQ_OPENID = "qq_openid";
	private final Activity activity;
	private final Tencent tencent;
	private final Handler handler;
	/**
	 * This is the same file SpUtil uses, so these keys sit beside the app's other settings.
	 */
	private final SharedPreferences prefs;

	public ShareQQSpace(Activity activity, Tencent tencent, Handler handler) {
		this.activity = activity;
		this.tencent = tencent;
		this.handler = handler;
		this.prefs = activity.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE);
	}

	public boolean isLock() {
		return isLock(activity);
	}

	/** Whether a QQ login is stored, for callers that hold no ShareQQSpace. */
	public static boolean isLock(Context context) {
		// Only the openid is checked; a stored token on its own does not count.
		return context.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE).getString(QQ_OPENID, null) != null;
	}

	public void lock() {
		tencent.login(activity, "get_simple_userinfo", this);
	}

	public void clear() {
		tencent.logout(activity);
		// commit writes synchronously, so isLock is already false when clear returns.
		prefs.edit().remove(QQ_TOKEN).remove(QQ_OPENID).commit();
	}

	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		String token = json.optString("access_token");
		// optString gives an empty string for a missing key, and that empty value is still stored
		// and makes isLock true.
		String openid = json.optString("openid");
		prefs.edit().putString(QQ_TOKEN, token).putString(QQ_OPENID, openid).commit();
		new ATGetUserFromQQ(activity, handler, token, openid, APP_ID).execute();
	}

	@Override
	public void onCancel() {
	}
}
