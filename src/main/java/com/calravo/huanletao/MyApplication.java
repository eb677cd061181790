package com.calravo.huanletao;

import android.app.Application;
import android.widget.ImageView;

import com.calravo.huanletao.util.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * The application: holds the current category type, the last response error code and the image
 * loader.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private int responseErrorCode;
	private final Loader loader = new Loader();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** The category 0..6 (Constant.ALL..JIAJU); one store with Constant.type. */
	public int getType() {
		return Constant.type;
	}

	public void setType(int type) {
		Constant.type = type;
	}

	public int getResponseErrorCode() {
		return responseErrorCode;
	}

	public void setResponseErrorCode(int responseErrorCode) {
		this.responseErrorCode = responseErrorCode;
	}

	public Loader getLoader() {
		return loader;
	}

	/** Image loading through Universal Image Loader; null options take cached defaults. */
	public static class Loader {
		public void displayImageForSize(String uri, ImageView imageView, DisplayImageOptions options,
				ImageLoadingListener listener, int left, int top, int right, int bottom,
				float x, float y, float scale, boolean round) {
			if (options == null) {
				options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
			}
			ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
		}
	}
}
