package com.calravo.huanletao.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Looks views up in the activity's window at call time; null when the id is absent.
 */
public class ViewFinder {
	private final Activity activity;

	public ViewFinder(Activity activity) {
		this.activity = activity;
	}

	public View find(int id) {
		return activity.findViewById(id);
	}

	public ImageView imageView(int id) {
		return (ImageView) find(id);
	}
}
