// Stand-in for the QQ connect SDK (com.tencent.tauth.Tencent), which no registry serves: login()
// opens the stand-in sign-in screen AuthActivity for a result; onActivityResult hands its token
// and openid to the listener as JSON {access_token, openid}, or reports a cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static final int REQUEST_LOGIN = 11101;
	private final String appId;
	private IUiListener listener;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		this.listener = listener;
		activity.startActivityForResult(new Intent(activity, AuthActivity.class)
				.putExtra("client_id", appId).putExtra("scope", scope), REQUEST_LOGIN);
		return 0;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_LOGIN || listener == null) {
			return false;
		}
		IUiListener l = listener;
		listener = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			try {
				// Only these two keys are set; the SDK's login answer also carries ret and
				// expires_in.
				l.onComplete(new JSONObject().put("access_token", data.getStringExtra("access_token"))
						.put("openid", data.getStringExtra("openid")));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		} else {
			l.onCancel();
		}
		return true;
	}

	/**
	 * Does nothing here; the QQ SDK's logout clears the signed-in session.
	 */
	public void logout(Context context) {
	}
}
