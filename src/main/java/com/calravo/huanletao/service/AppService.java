/*
 * Stops itself with its own start id as soon as a start arrives, asks not to be recreated after
 * being killed, and refuses binding by returning null.
 */
package com.calravo.huanletao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once on the first launch. Its work is not known from the code; it stops itself.
 */
public class AppService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
