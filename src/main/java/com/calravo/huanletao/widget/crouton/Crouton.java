/*
 * Puts a custom view into a view group of the activity and removes it again after DURATION
 * milliseconds.
 */
package com.calravo.huanletao.widget.crouton;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a custom view inside a view group of the activity for a few seconds; a new one replaces
 * the one showing.
 */
public class Crouton {
	private static final long DURATION = 3000;
	private final View view;
	private final ViewGroup group;

	private Crouton(View view, ViewGroup group) {
		this.view = view;
		this.group = group;
	}

	public static Crouton make(Activity activity, View customView, int viewGroupResId) {
		// The group is looked up once, here, so it must already be in the activity's layout when
		// make is called.
		return new Crouton(customView, (ViewGroup) activity.findViewById(viewGroupResId));
	}

	public void show() {
		// This removes every child of the group, not only an earlier crouton, so the group should
		// hold nothing else.
		group.removeAllViews();
		group.addView(view);
		group.postDelayed(new Runnable() {
			@Override
			public void run() {
				group.removeView(view);
			}
		}, DURATION);
	}
}
