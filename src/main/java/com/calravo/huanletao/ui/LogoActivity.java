/*
 * Splash screen. It starts push messaging, stats and an update check, shows the logo and posts a
 * switch to MainActivity two seconds later. In the meantime it records launch data in preferences.
 * A first start launches AppService, stores lastdate, installfirst and opendate, adds a shortcut
 * if absent and marks the app started. A later start resets the banner and counter values once for
 * each new getTime value.
 */
package com.calravo.huanletao.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calravo.huanletao.service.AppService;
import com.calravo.huanletao.util.ActivityUtil;
import com.calravo.huanletao.util.LogUtil;
import com.calravo.huanletao.util.PreferencesUtil;
import com.culiukeji.huanletao.R;
import com.igexin.slavesdk.MessageManager;
import com.tencent.cloudsdk.tsocket.GlobalContext;
import com.tencent.stat.StatService;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogoActivity extends BaseActivity {
	/**
	 * Kept as a field so onDestroy can cancel the pending switch posted in startApp.
	 */
	private final Handler handler = new Handler();

	private Intent intent;
	private static final String Tag = "LogoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MessageManager.getInstance().initialize(this.getApplicationContext());

		StatService.trackCustomEvent(this, "onLaunch", "firstapp");
		GlobalContext.setContext(this);
		UmengUpdateAgent.update(this);
		startApp();

	}

	private void startApp() {
		intent = new Intent();
		setContentView(R.layout.activity_logo);

		// Posted before the preference work. It runs on this thread's looper, so it cannot fire
		// before startApp returns.
		handler.postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				intent.setClass(LogoActivity.this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		}, 2000);

		if (PreferencesUtil.isFirstStart(LogoActivity.this)) {
			Intent appService = new Intent(LogoActivity.this, AppService.class);
			startService(appService);
			long firstdate = ActivityUtil.getTime();
			sp.setValue("lastdate", firstdate);
			sp.setValue("installfirst", true);
			
			// Formatting to HH:mm and parsing back keeps only hour and minute, so getTime gives a
			// time of day on the epoch day, offset by the default time zone. In UTC, 14:30 gives
			// 52,200,000.
			Date da = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			
			String f = sdf.format(da);
			Date dd;
			try {
				dd = sdf.parse(f);
				sp.setValue("opendate", dd.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			LogUtil.i(Tag, "首次安装应用会执行这一步" + "    此刻的时间是：" + firstdate);
			saveState();
		} else if (PreferencesUtil.needChange(LogoActivity.this)) {
			long lastdate = sp.getValue("lastdate", 0L);
			// The stored lastdate is replaced below, so a second launch with the same getTime
			// value skips this reset.
			if (lastdate != ActivityUtil.getTime()) {
				sp.setValue("isShowBanner", false);
				sp.setValue("numTest", 0);
				LogUtil.i(Tag, "每次打开应用都会执行这一步" + "  ***" + "当前的日期是：" + lastdate);
				sp.setValue("lastdate", ActivityUtil.getTime());
				
				Date da = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				
				String f = sdf.format(da);
				Date dd;
				try {
					dd = sdf.parse(f);
					sp.setValue("opendate", dd.getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

		}

	}

	private void saveState() {
		// Adds the shortcut only when ifAddShortCut says it is not already there.
		if (!ActivityUtil.ifAddShortCut(LogoActivity.this)) {
			ActivityUtil.addShortCut(LogoActivity.this);
		}
		PreferencesUtil.setStarted(LogoActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A splash left before the 2 seconds opens no main screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
