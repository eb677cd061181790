// Stand-in for the igexin push SDK (com.igexin.slavesdk.MessageManager), which no registry serves:
// initialize only records that push was started; no push service is contacted.
package com.igexin.slavesdk;

import android.content.Context;
import android.util.Log;

public class MessageManager {
	private static final MessageManager INSTANCE = new MessageManager();

	public static MessageManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		Log.i("MessageManager", "push initialized for " + context.getPackageName());
	}
}
