/*
 * Registers itself for connectivity broadcasts. On each one it asks NetworkUtil whether a network
 * is usable, then calls the matching method of the activity it was built with.
 */
package com.calravo.huanletao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calravo.huanletao.ui.BasePageActivity;
import com.calravo.huanletao.util.NetworkUtil;

/**
 * Tells the screen it was made for when the network comes or goes. Binding twice registers once,
 * and one unbind undoes it.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	private final BasePageActivity listener;
	private boolean bound;

	public ConnectivityReceiver(Context context) {
		// The context must be a BasePageActivity, or this cast throws ClassCastException.
		listener = (BasePageActivity) context;
	}

	public void bind(Context context) {
		if (!bound) {
			// Unbind with the same context that was used here.
			context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			bound = true;
		}
	}

	public void unbind(Context context) {
		if (bound) {
			context.unregisterReceiver(this);
			bound = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isAvailable(context)) {
			listener.onNetworkAvailable();
		} else {
			listener.onNetworkUnavailable();
		}
	}
}
