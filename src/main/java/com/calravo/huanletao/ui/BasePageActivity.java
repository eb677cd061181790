/*
 * Gives list screens a fixed start-up sequence and a main-thread handler that turns row messages
 * into favourite inserts and deletes or item pages. It also provides shared helpers for toasts,
 * dialogs and double-click checks. DataCallback results arrive through handle and network changes
 * from ConnectivityReceiver; both are empty here for subclasses to override.
 */
package com.calravo.huanletao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.content.Context;
import android.view.View;

import com.calravo.huanletao.MyApplication;
import com.calravo.huanletao.callback.DataCallback;
import com.calravo.huanletao.net.BetterNetWorkTask;
import com.calravo.huanletao.net.UriHelper;
import com.calravo.huanletao.util.ActivityUtil;
import com.calravo.huanletao.util.MyConstant;
import com.calravo.huanletao.util.ShareQQSpace;
import com.calravo.huanletao.vo.Content;
import com.calravo.huanletao.web.IDownloadEventsListener;
import com.culiukeji.huanletao.R;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * Base of the list screens. onCreate runs setContentView(setContentView()), findViewById,
 * setListener, process and getData in that order. baseHandler takes the list rows' messages
 * (favourite, open an item) and the QQ nickname.
 */
public abstract class BasePageActivity extends BaseActivity implements View.OnClickListener,
		DataCallback, IDownloadEventsListener {
	protected static final String NO_NETWORK = "网络不可用，请检查网络设置";
	private static final long DOUBLE_CLICK_TIME = 500;

	protected Context context;
	/** Main server address; the system property huanletao.server points it elsewhere. */
	protected String targetUrl = System.getProperty("huanletao.server", UriHelper.REALM_NAME);
	/**
	 * Set by subclasses, normally in process; PURCHASE messages index into it, so it must match
	 * the adapter's rows.
	 */
	protected List<Content> contentList;
	protected String waiting_str;
	protected boolean from_main;
	protected boolean scroll;
	protected Tencent tencent;
	protected ShareQQSpace shareQQSpace;
	private ProgressDialog dialog;
	private long lastClickTime;

	/**
	 * Bound to the main looper, so rows may post from any thread and the work still runs on the UI
	 * thread.
	 */
	protected final Handler baseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyConstant.FAV:
				// Starts a background favourite insert for the Content in obj, with this activity
				// passed to the task.
				new BetterNetWorkTask(context).execute(BasePageActivity.this, MyConstant.INSERT_FAVCONTENT, msg.obj);
				break;
			case MyConstant.DELETEFAV:
			// Both delete codes start the same delete task.
			case MyConstant.DELETE_FAV:
				new BetterNetWorkTask(context).execute(BasePageActivity.this, MyConstant.DELETE_FAVCONTENT, msg.obj);
				break;
			case MyConstant.PURCHASE:
				// arg1 is a row index into contentList, which must still hold that row.
				openItem(contentList.get(msg.arg1));
				break;
			case MyConstant.PURCHASEFAV:
				openItem((Content) msg.obj);
				break;
			case MyConstant.UPDATA_QQ_INFO:
				// Stores the nickname before handleqq, so an override can read it back.
				sp.setValue(MyConstant.NICK, (String) msg.obj);
				handleqq();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the handler and the subclass hooks use context.
		context = this;
		tencent = Tencent.createInstance(MyConstant.APP_ID, getApplicationContext());
		// Needs baseHandler, which the field initializer has already built.
		shareQQSpace = new ShareQQSpace(this, tencent, baseHandler);
		// Subclass hooks run in this order, so views found in findViewById are ready for
		// setListener and process, and getData runs last with the list set up.
		setContentView(setContentView());
		findViewById();
		setListener();
		process();
		getData();
	}

	/** Opens the item page; MainActivity keeps its list position on return (request MAIN_TO). */
	private void openItem(Content content) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("itemurl", content.getItemurl());
		startActivityForResult(intent, MyConstant.MAIN_TO);
	}

	protected abstract int setContentView();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void process();

	protected abstract void getData();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handle(int tag, Object obj) {
	}

	public void onNetworkAvailable() {
	}

	public void onNetworkUnavailable() {
	}

	/** Runs after the QQ nickname was stored under "nick". */
	protected void handleqq() {
	}

	public void show(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void hide(View view) {
		view.setVisibility(View.GONE);
	}

	public void showDialog(String text) {
		// One dialog per activity, created on first use and then reused with a new message.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setCancelable(true);
		}
		dialog.setMessage(text);
		// Showing only when hidden avoids calling show again on a visible dialog.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissMyDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public AlertDialog newYesNoDialog(int titleRes, int msgRes, DialogInterface.OnClickListener listener) {
		// The same listener serves both buttons and tells them apart by its which argument.
		return new AlertDialog.Builder(this).setTitle(titleRes).setMessage(msgRes)
				.setPositiveButton(R.string.dialog_ok, listener)
				.setNegativeButton(R.string.dialog_cancel, listener).create();
	}

	/** True when this click follows the last one within half a second. */
	public boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < DOUBLE_CLICK_TIME;
		// Updated on every call, so each call counts as a click: calls at 1000 ms and 1400 ms give
		// true, and a third at 2000 ms gives false. The very first call gives false, since
		// lastClickTime starts at 0.
		lastClickTime = now;
		return fast;
	}

	/** Tells the user that the last request failed, with the stored response code. */
	public void handleResponseErrorCode() {
		int code = MyApplication.getInstance().getResponseErrorCode();
		// 0 means no status was stored; otherwise the code appears in the message, e.g. 502.
		ActivityUtil.showToast(context, code == 0 ? "服务器无响应，请稍后再试" : "服务器错误(" + code + ")，请稍后再试");
	}
}
