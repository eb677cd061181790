/*
 * Adds a typed ImageView lookup to the core ViewFinder.
 */
package com.calravo.huanletao.util;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Looks views up in the activity's window at call time; null when the id is absent.
 */
public class ViewFinder extends com.calravo.core.utils.view.ViewFinder {

	public ViewFinder(Activity activity) {
		super(activity);
	}

	public ImageView imageView(int id) {
		// The cast throws ClassCastException when the id names a view that is not an ImageView.
		return (ImageView) find(id);
	}
}
