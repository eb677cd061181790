/*
 * Typed get and set wrappers over the preferences file PER_FILE, the same file that ShareQQSpace
 * writes its login keys to.
 */
package com.calravo.huanletao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences (file MyConstant.PER_FILE).
 */
public class SpUtil implements MyConstant {
	private final SharedPreferences prefs;

	public SpUtil(Context context) {
		prefs = context.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Reading a key that was stored with another type throws ClassCastException from
	 * SharedPreferences.
	 */
	public int getValue(String key, int def) {
		return prefs.getInt(key, def);
	}

	public long getValue(String key, long def) {
		return prefs.getLong(key, def);
	}

	public String getValue(String key, String def) {
		return prefs.getString(key, def);
	}

	/**
	 * Each setter commits at once, writing to disk on the calling thread before it returns; the
	 * success flag is dropped.
	 */
	public void setValue(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void setValue(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void setValue(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void setValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
