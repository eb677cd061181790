/*
 * Shows ad landing content in a web view, or hands the URL to another app. onCreate reads the URL,
 * title, orientation and fullscreen choice from intent extras. External URLs go to an audio
 * player, a video player or HttpUtils.openUrl, and the activity finishes at once. Any other URL
 * gets a title bar above the container that createWebLayout builds. A static flag marks the
 * activity as open from onCreate until onDestroy, and a static ClickCallback set through setTool
 * decides how web downloads are handled.
 */
package com.lorletec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.ui.AdWebChromeClient;
import com.lorletec.ui.AdWebView;
import com.lorletec.ui.AdWebViewClient;
import com.lorletec.ui.LoadingView;
import com.lorletec.ui.TitleBar;
import com.lorletec.utils.ClickCallback;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppActivity extends Activity {
	public AdWebView webView;

	public HttpUtils httpUtils;

	private RelativeLayout contentLayout;
	private RelativeLayout rootLayout;

	private String title;

	/**
	 * Shared by every instance; when it is set, a download asks for confirmation and then calls it
	 * instead of opening the download URL.
	 */
	static ClickCallback tool;
	private String url = null;
	public boolean autoplay = false;
	public TitleBar titleBar = null;

	private View loadingView = null;

	/**
	 * Static, so isAppActivityOpening can be asked without an instance; it is true from the start
	 * of onCreate until onDestroy, even when onCreate finishes at once for an external URL.
	 */
	private static AtomicBoolean opening = new AtomicBoolean(false);

	public static void setTool(ClickCallback t){
		tool = t;
	}

	public static boolean isAppActivityOpening(){
		return opening.get();
	}

	/**
	 * The loading spinner is added first and the web view fills the container over it, while the
	 * 2dp progress strip is added last so it is drawn above the page. Child order sets drawing
	 * order here, so reordering the addView calls would hide the strip or cover the page.
	 * httpUtils must already be assigned.
	 */
	@SuppressLint("NewApi")
	private RelativeLayout createWebLayout() {
		// Made before the chrome client so that the client can be given this strip.
		ProgressView progressBar = new ProgressView(this);

		webView = new AdWebView(this, true, true);
		// Hardware layers are used only above this API level; older devices keep the default layer
		// type.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		if (!TextUtils.isEmpty(url)) {
			webView.getSettings().setUserAgentString(url);
		}
		// hide the zoom controls; the method is looked up reflectively
		try {
			WebSettings.class.getMethod("setDisplayZoomControls",
					boolean.class).invoke(
					webView.getSettings(), false);
		} catch (Exception ignored) {
		}

		webView.setWebChromeClient(new AdWebChromeClient(this, progressBar));
		webView.setWebViewClient(new AdWebViewClient(this));

		// Downloads never start inside the page: with a callback set the user is asked first, and
		// without one the URL goes to any app that can view it.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {

				if (tool != null) {
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(AppActivity.this);

					mBuilder.setMessage("是否下载该应用");

					mBuilder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// Confirming hands the click to the shared callback and closes
									// this page.
									tool.click();
									AppActivity.this.finish();
								}
							});

					mBuilder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});
					mBuilder.create().show();
				} else {
					Uri uri = Uri.parse(url);
					Intent mintent = new Intent(Intent.ACTION_VIEW,
							uri);
					// If no app can handle the URL, nothing happens and the page stays open.
					if (mintent.resolveActivity(getPackageManager()) != null) {
						startActivity(mintent);
						AppActivity.this.finish();
					}
				}
			}

		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		RelativeLayout webContainer = new RelativeLayout(this);

		LoadingView lv = new LoadingView(this);

		int width = new HttpUtils().dipToPx(this, 40);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		lv.setLayoutParams(params);

		// Kept in a field so that removeLoadingView can detach it later.
		loadingView = lv;

		webContainer.addView(loadingView);
		webContainer.addView(webView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Full width and 2dp high; ProgressView scales its bar to the screen width, not to this
		// view's width.
		webContainer.addView(progressBar,new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				httpUtils.dipToPx(getApplicationContext(), 2)));

		return webContainer;
	}


	/**
	 * Each path calls super.onCreate before it finishes or sets the content. An exception while
	 * reading extras or building views is printed, and the activity finishes instead of crashing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			opening.set(true);
			httpUtils = new HttpUtils();
			Intent intent = getIntent();

			this.rootLayout = new RelativeLayout(this);

			// Must run before setContentView, which is called only at the end of the in-app path.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			this.title = intent.getStringExtra("LORLETEC_DATA_TITLE");

			// An orientation extra of 1 means portrait; any other value, including a missing extra
			// read as 0, means landscape.
			if (intent.getIntExtra("LORLETEC_DATA_ORI", 0) == 1)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

			if (intent.getBooleanExtra("LORLETEC_DATA_FULL", false)) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			String url = intent.getStringExtra("LORLETEC_DATA_URL");
			autoplay = intent.getBooleanExtra("autoplay", false);

			// Left empty, so the page loads with only the web view's own headers.
			HashMap<String,String> extraHeaders = new HashMap<String, String>();

			// External URLs never show this activity's UI. Audio and video URLs go to a
			// system-chosen player through a typed ACTION_VIEW intent, everything else goes to
			// HttpUtils.openUrl, and then the activity finishes.
			if (AdWebView.isExternalUrl(url)){
				super.onCreate(savedInstanceState);
				if (AdWebView.isAudioUrl(url)){
					Intent audioIntent = new Intent(Intent.ACTION_VIEW);
					audioIntent.setDataAndType(Uri.parse(url), "audio/*");
					startActivity(audioIntent);
				}else if (AdWebView.isVideoUrl(url)) {
					Intent videoIntent = new Intent(Intent.ACTION_VIEW);
					videoIntent.setDataAndType(Uri.parse(url), "video/*");
					startActivity(videoIntent);
				}else {
					HttpUtils.openUrl(this, url);
				}
				finish();
			}else {
				super.onCreate(savedInstanceState);

				// The title bar must exist before initAllView, which places it and anchors the web
				// area below id 1001.
				titleBar = new TitleBar(this);
				titleBar.setId(1001);
				titleBar.setTitle(title);

				initAllView();

				webView.loadUrl(url, extraHeaders);

				contentLayout.setBackgroundColor(Color.WHITE);
				rootLayout.addView(contentLayout, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

				setContentView(rootLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Puts the 46dp title bar at the top and the web container below it through the BELOW rule on
	 * id 1001. titleBar and httpUtils must already be set, or the calls on them throw a
	 * NullPointerException.
	 */
	public  void initAllView() {
		contentLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, httpUtils.dipToPx(this,46));

		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		titleBar.setId(1001);
		contentLayout.addView(titleBar, params);

		RelativeLayout webView = createWebLayout();
		RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		webParam.addRule(RelativeLayout.BELOW, 1001);
		contentLayout.addView(webView, webParam);

		if (isSdkAtLeast12()) {
			// The listener removes itself on the first pre-draw and returns true, so that frame is
			// still drawn.
			contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw() {
					contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				} });
		}
	}

	private static boolean isSdkAtLeast12()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// The back key walks the web history first and closes the activity only when no
			// history is left. The R key reloads the page.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (this.webView.canGoBack())
					this.webView.goBack();
				else {
					finish();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_R) {
				this.webView.reload();
				return true;
			}
		} catch (Exception ignored) {
		}
		// other keys, or a failure above, fall back to the default handling
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Cleared before teardown, so the flag resets even if destroying the web view throws.
		opening.set(false);
		try {
			if (this.webView != null) {
				// The web view is hidden, stopped and detached from its parent before destroy.
				// Errors here are printed and do not stop removeLoadingView or super.onDestroy.
				this.webView.setVisibility(View.GONE);
				this.webView.stopLoading();
				if (this.webView != null) {
					ViewGroup parentDiv = (ViewGroup) this.webView.getParent();
					if (parentDiv != null) {
						parentDiv.removeView(this.webView);
					}
					this.webView.removeAllViews();
				}
				this.webView.destroy();
				this.webView.freeMemory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		removeLoadingView();
		super.onDestroy();
	}

	/**
	 * Can be called more than once: the reference is cleared afterwards, so later calls return at
	 * once, and removal errors are swallowed.
	 */
	public void removeLoadingView() {
		if (loadingView == null)
			return;

		View view = this.loadingView;
		if (view != null) {
			try {
				if (view.getParent() != null)
					((ViewGroup) view.getParent())
							.removeView(view);
			} catch (Exception ignored) {
			}
		}
		this.loadingView = null;
	}

	/**
	 * An inner class so it can reach the activity's httpUtils; it must be built after onCreate
	 * assigns that field.
	 */
	public final class ProgressView extends View
	{
		private int progress = 0;
		private Paint paint;
		private int width = 0;

		public ProgressView(Context context) {
			super(context);
			this.paint = new Paint();
			this.paint.setColor(Color.parseColor("#585858"));
			// Screen width in pixels, read once; the bar spans the screen rather than this view's
			// measured width.
			width = httpUtils.getScreenRect(getApplicationContext()).width();
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Uses integer maths: on a 1080px screen, progress 37 fills 1080*37/100 = 399px. The
			// height comes from the layout params, so they must be set before drawing.
			canvas.drawRect(0.0F, 0.0F, width * this.progress / 100, this
					.getLayoutParams().height, this.paint);
		}

		/**
		 * Redraws only when the value changes, and postInvalidate lets callers off the UI thread
		 * update it. Values above 100 draw past the screen edge.
		 */
		public void setProgress(int progress) {
			if (progress != this.progress) {
				this.progress = progress;
				postInvalidate();
			}
		}
	}
}
