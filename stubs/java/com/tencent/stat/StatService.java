// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat.StatService), which no registry
// serves: calls are written to the log instead of being sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
	public static void onPause(Context context) {
		Log.i("StatService", "pause " + context.getClass().getSimpleName());
	}

	public static void trackCustomEvent(Context context, String event, String... args) {
		Log.i("StatService", "event " + event + " " + java.util.Arrays.toString(args));
	}
}
