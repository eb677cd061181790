/*
 * Holds the isOnline flag from init for getEnvironment; it is false until init runs, and the
 * context is unused.
 */
package com.lorletec;

import android.content.Context;

public class LorletecController {

	private static boolean environment= false;

	public static void init(Context context,boolean isOnline) {
		environment = isOnline;
	}

	public static boolean getEnvironment(){
		return environment;
	}
}
