/*
 * Settings screen whose rows handle QQ login and logout, clearing the image disk cache, a manual
 * update check, feedback and reopening the guide. The QQ row treats shareQQSpace.isLock() as
 * logged in. updateqqInfo repaints it on resume, after a confirmed logout and after handleqq. The
 * back icon and the back key both clear the update listener before closing, so no update callback
 * reaches a closed screen.
 */
package com.calravo.huanletao.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.huanletao.util.ActivityUtil;
import com.calravo.huanletao.util.MyConstant;
import com.culiukeji.huanletao.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class OptionActivity extends BasePageActivity {
	protected static final String TAG = "OptionActivity";
	private ImageView iv_option_back;
	private RelativeLayout rl_qq,rl_cache,rl_set_update,rl_idea,rl_set_help;
	private TextView tv_qq,iv_version;
	/**
	 * Blocks a second login start after the first tap until onResume clears it.
	 */
	boolean login_qq;
	@Override
	protected void setListener() {
		iv_option_back.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_cache.setOnClickListener(this);
		rl_set_update.setOnClickListener(this);
		rl_idea.setOnClickListener(this);
		rl_set_help.setOnClickListener(this);
	}

	@Override
	protected void process() {
		String version = ActivityUtil.getVersionName(this);
		iv_version.setText("版本V" + version);
	}

	@Override
	protected void getData() {
		
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_qq:
			// While locked, a tap asks to log out; otherwise it starts a login.
			if (shareQQSpace.isLock()) {
				MobclickAgent.onEvent(getApplicationContext(), "sidebar_logoutQQ");
				newYesNoDialog(R.string.del_fav, R.string.toast_exit_qq,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) { // 确定
							// Confirming clears the shared QQ state, blanks the stored nick and
							// repaints the row.
							shareQQSpace.clear();
							sp.setValue(MyConstant.NICK, "");
							updateqqInfo();
						}
					}
				}).show();
			} else {
				// The flag is set before lock(), so repeated taps call lock() only once before the
				// next onResume.
				if (!login_qq) {
					login_qq=true;
					shareQQSpace.lock();
					MobclickAgent.onEvent(getApplicationContext(), "sidebar_loginQQ");
				}
			}
			break;
		case R.id.rl_cache:
			MobclickAgent.onEvent(this, "h_setting_clear");
			// Only the loader's disk cache is cleared.
			ImageLoader.getInstance().clearDiscCache();
			ActivityUtil.showL(this, "清除缓存成功");
			break;
		case R.id.rl_set_update:
			MobclickAgent.onEvent(this, "h_setting_update");
			UmengUpdateAgent.update(this); 
			// With auto popup off, the listener below decides what to show. Status 0 opens the
			// update dialog explicitly, and any status outside 0 to 3 shows nothing.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				
				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					switch (updateStatus) {
		            case 0: // has update
		                UmengUpdateAgent.showUpdateDialog(OptionActivity.this, updateInfo);
		                break;
		            case 1: // has no update
		                ActivityUtil.showToast(context, "没有更新");
		                break;
		            case 2: // none wifi
		            	ActivityUtil.showToast(context, "没有wifi连接， 只在wifi下更新");
		                break;
		            case 3: // time out
		                ActivityUtil.showToast(context, "超时");
		                break;
		        }
				}
			});
			break;
			
		case R.id.rl_idea:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.rl_set_help:
			MobclickAgent.onEvent(this, "h_setting_guide");
			intent.setClass(getApplicationContext(),
					GuideActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_option_back:
			// The anonymous listener refers to OptionActivity.this, so it is cleared before the
			// screen closes.
			UmengUpdateAgent.setUpdateListener(null);
			finish(true);
			break;

		default:
			break;
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_option;
	}

	@Override
	protected void findViewById() {
		iv_option_back = (ImageView) finder.find(R.id.iv_option_back);
		rl_qq = (RelativeLayout) finder.find(R.id.rl_qq);
		rl_cache = (RelativeLayout) finder.find(R.id.rl_cache);
		rl_set_update = (RelativeLayout) finder.find(R.id.rl_set_update);
		rl_idea = (RelativeLayout) finder.find(R.id.rl_idea);
		rl_set_help = (RelativeLayout) finder.find(R.id.rl_set_help);
		
		tv_qq = (TextView) finder.find(R.id.tv_qq);
		iv_version = (TextView) finder.find(R.id.iv_version);
	}

	@Override
	public void onDownloadEvent(String EventType, Object EventParams) {
		
	}

	@Override
	protected void handleqq() {
		super.handleqq();
		// Toasts and repaints after the base class has run its QQ handling.
		ActivityUtil.showToast(context, "QQ信息同步成功");
		updateqqInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateqqInfo();
		// Reset after the repaint so a fresh tap can start a login again.
		login_qq=false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		  // Every result goes to tencent without calling super.
		  tencent.onActivityResult(requestCode,resultCode,intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Same cleanup as the back icon, but it closes with finish() and runActivityAnim
			// instead of finish(true).
			UmengUpdateAgent.setUpdateListener(null);
			finish();
			ActivityUtil.runActivityAnim(this, true);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	private void updateqqInfo() {
		if (shareQQSpace.isLock()) {
			String nick = sp.getValue(MyConstant.NICK, "");
			// The fixed label appears only if getValue returns null. An empty nick, as stored on
			// logout, shows as empty text.
			if (nick != null) {
				tv_qq.setText(nick);
			}else{
				tv_qq.setText("Android用户");
				
			}
			tv_qq.setTextColor(getResources().getColor(
					R.color.login));
		} else {
			// Shown whenever shareQQSpace is not locked, whatever nick is stored.
			tv_qq.setText("未登录");
			tv_qq.setTextColor(getResources().getColor(
					R.color.no_login));
		}

	}
	 @Override
	 protected void onPause() {
	 super.onPause();
	 StatService.onPause(this);
	 }

	/** Opens the options screen, where the QQ login is (the permission splash goes here). */
	public static void start(Context context) {
		context.startActivity(new Intent(context, OptionActivity.class));
	}
}
