// Stand-in for the Tencent cloud SDK's GlobalContext (com.tencent.cloudsdk.tsocket), which no
// registry serves: it only keeps the application context.
package com.tencent.cloudsdk.tsocket;

import android.content.Context;

public class GlobalContext {
	private static Context context;

	public static void setContext(Context c) {
		context = c.getApplicationContext();
	}
}
