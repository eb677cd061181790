/*
 * Creates the preferences wrapper and the view finder right after the platform onCreate, so
 * subclasses can use both once their own super.onCreate call has returned.
 */
package com.calravo.huanletao.ui;

import android.app.Activity;
import android.os.Bundle;

import com.calravo.huanletao.util.ActivityUtil;
import com.calravo.huanletao.util.SpUtil;
import com.calravo.huanletao.util.ViewFinder;

/**
 * Base of every screen: the preferences wrapper sp and the view finder.
 */
public class BaseActivity extends Activity {
	protected SpUtil sp;
	protected ViewFinder finder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = new SpUtil(this);
		finder = new ViewFinder(this);
	}

	/** finish followed by the closing animation. */
	public void finish(boolean anim) {
		// The transition has to be overridden right after finish for it to apply to this exit.
		finish();
		ActivityUtil.runActivityAnim(this, anim);
	}
}
