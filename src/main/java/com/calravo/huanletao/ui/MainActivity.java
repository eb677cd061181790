/*
 * Shows a browsable product list with an ad header, a sliding left menu of categories and a top
 * bar that opens settings. findViewById builds the drawer and looks up the views, process binds
 * the connectivity receiver and adds the ad header, and getData starts background tasks whose
 * results come back through handle, tagged BANNERS, GET_DATA or QUERY_CONTENT. A category click
 * stores the choice in MyApplication, highlights it and reloads after a delay. handle marks
 * products already in the local favorites table and copies them into the shared contentList behind
 * the adapter, and the back flag decides whether that reload jumps to the top.
 */
package com.calravo.huanletao.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.huanletao.MyApplication;
import com.calravo.huanletao.adapter.MainListAdapter;
import com.calravo.huanletao.db.DatabaseUtil;
import com.calravo.huanletao.net.BetterNetWorkTask;
import com.calravo.huanletao.net.NetRequest;
import com.calravo.huanletao.net.UriHelper;
import com.calravo.huanletao.receiver.ConnectivityReceiver;
import com.calravo.huanletao.util.ActivityUtil;
import com.calravo.huanletao.util.ApkUtil;
import com.calravo.huanletao.util.Constant;
import com.calravo.huanletao.util.DeviceUtil;
import com.calravo.huanletao.util.LogUtil;
import com.calravo.huanletao.util.MyConstant;
import com.calravo.huanletao.util.NetworkUtil;
import com.calravo.huanletao.util.PreferencesUtil;
import com.calravo.huanletao.util.StringsUtil;
import com.calravo.huanletao.view.XListView;
import com.calravo.huanletao.vo.Banner;
import com.calravo.huanletao.vo.Content;
import com.calravo.huanletao.vo.ListContent;
import com.calravo.huanletao.vo.MyRequest;
import com.calravo.huanletao.widget.crouton.Crouton;
import com.culiukeji.huanletao.R;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Registers as the XListView listener so that pull-to-refresh reaches onRefresh; context, sp,
 * finder, contentList, scroll, waiting_str and from_main are used here but declared higher in the
 * class chain.
 */
@SuppressWarnings("rawtypes")
public class MainActivity extends BasePageActivity implements XListView.IXListViewListener {
	/**
	 * left menu
	 */
	private ImageView iv_left;
	/**
	 * Top-bar button that opens OptionActivity.
	 */
	private ImageView iv_right;
	/**
	 * Rows of the left menu; clicking one picks a category, and setLeftStyle gives the chosen row
	 * the pressed background.
	 */
	private LinearLayout ll_quanbu;
	private LinearLayout ll_peishi;
	private LinearLayout ll_meixie;
	private LinearLayout ll_meizhuang;
	private LinearLayout ll_meiyi;
	private LinearLayout ll_jiaju;
	private LinearLayout ll_bao;
	private LinearLayout ll_xihuan;
	/**
	 * Labels inside those rows, turned white when their row is chosen and reset to the menu text
	 * color otherwise.
	 */
	private TextView tv_quanbu;
	private TextView tv_bao;
	private TextView tv_meixie;
	private TextView tv_meiyi;
	private TextView tv_peishi;
	private TextView tv_jiaju;
	private TextView tv_meizhuang;
	private TextView tv_xihuan;
	/**
	 * Shown instead of results when a load returns no products, and hidden when one returns some.
	 */
	private TextView tv_nodata;
	private MenuDrawer mMenuDrawer;
	private XListView listView;
	private MainListAdapter adapter;
	private ImageView iv_ad;
	/**
	 * Latest BANNERS reply; setTopAd and the ad click listener read it, so it is null until that
	 * reply arrives.
	 */
	private Banner banner;
	private RelativeLayout topbar;
	private LinearLayout alternate_view_group;
	/**
	 * Ad header, inflated and added to the list once in process; later banner replies only show or
	 * hide it.
	 */
	private View headView;
	/**
	 * Latest GET_DATA reply; handle copies its backtomain and mainrunjs values into preferences.
	 */
	private ListContent listContent;
	/**
	 * Bound in process and onResume, unbound in onPause.
	 */
	private ConnectivityReceiver netStateReceiver;
	/**
	 * False after process or a category switch, true after onResume or a MAIN_TO result; a
	 * QUERY_CONTENT load scrolls to the top only while it is false.
	 */
	private boolean back;

	@Override
	protected void setListener() {
		ll_xihuan.setOnClickListener(this);
		ll_quanbu.setOnClickListener(this);
		ll_peishi.setOnClickListener(this);
		ll_bao.setOnClickListener(this);
		ll_jiaju.setOnClickListener(this);
		ll_meizhuang.setOnClickListener(this);
		ll_meixie.setOnClickListener(this);
		ll_meiyi.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		listView.setXListViewListener(this);
		// Tracks whether the list is moving through the inherited scroll flag, and warns about a
		// lost connection as soon as the user drags or flings.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				LogUtil.i("scrollState", "scrollState");
				// Only the two moving states check the network.
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					scroll = false;
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					if (!NetworkUtil.isAvailable(context)) {
						onNetworkUnavailable();
					}
					scroll = true;
					// The stored scroll_time value starts at 0, so the one-time event is logged on
					// the first drag ever and the stored 1 stops it on later launches.
					int scroll_time = sp.getValue("scroll_time", 0);
					if (scroll_time == 0) {
						LogUtil.i("BasePageActivity", "scroll_time");
						MobclickAgent.onEvent(context,
								"h_firstscroll");
						sp.setValue("scroll_time", 1);
					}
					break;
				case SCROLL_STATE_FLING:
					scroll = true;
					if (!NetworkUtil.isAvailable(context)) {
						onNetworkUnavailable();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The base click handling runs before the switch for every view, including ids not handled
		// here.
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		// Favorites opens FavActivity without a network check, unlike the category rows below.
		case R.id.ll_leftmenu_option_xihuan:
			isFastDoubleClick();
			intent.setClass(context, FavActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_leftmenu_option_quanbu:
			// Each category branch does the same steps: refuse with a toast while offline,
			// otherwise log an event, store the type globally, build the loading message, show the
			// dialog, restyle the menu, schedule a reload and close the drawer.
			if (!NetworkUtil.isAvailable(context)) {
				ActivityUtil.show(MainActivity.this, NO_NETWORK);
			} else {
				isFastDoubleClick();
				MobclickAgent.onEvent(context, "h_navigation_all_1");
				MyApplication.getInstance().setType(Constant.ALL);
				waiting_str = "正在加载全部精选宝贝";
				showDialog(waiting_str);
				setLeftStyle(MyApplication.getInstance().getType());
				OnUpdate();
				mMenuDrawer.toggleMenu();
			}
			break;
		case R.id.ll_leftmenu_option_peishi:
			if (!NetworkUtil.isAvailable(context)) {
				ActivityUtil.show(MainActivity.this, NO_NETWORK);
			} else {
				isFastDoubleClick();
				MobclickAgent.onEvent(context, "h_navigation_peishi_1");
				MyApplication.getInstance().setType(Constant.PEISHI);
				// The count in the message comes from the local database for this type, so it
				// shows what was stored by earlier loads, not what the server will return.
				int peishi = DatabaseUtil.getInstance(context)
						.queryDBTypeNum(Constant.PEISHI);
				waiting_str = "正在加载" + peishi + "个精选配饰";
				showDialog(waiting_str);
				setLeftStyle(MyApplication.getInstance().getType());
				OnUpdate();
				mMenuDrawer.toggleMenu();
			}
			break;
		case R.id.ll_leftmenu_option_bao:
			if (!NetworkUtil.isAvailable(context)) {
				ActivityUtil.show(MainActivity.this, NO_NETWORK);
			} else {
				isFastDoubleClick();
				MobclickAgent.onEvent(context, "h_navigation_baobao_1");
				MyApplication.getInstance().setType(Constant.BAOBAO);
				int baobao = DatabaseUtil.getInstance(context)
						.queryDBTypeNum(Constant.BAOBAO);
				waiting_str = "正在加载" + baobao + "个精选包包";
				showDialog(waiting_str);
				setLeftStyle(MyApplication.getInstance().getType());
				OnUpdate();
				mMenuDrawer.toggleMenu();
			}
			break;
		case R.id.ll_leftmenu_option_jiaju:
			if (!NetworkUtil.isAvailable(context)) {
				ActivityUtil.show(MainActivity.this, NO_NETWORK);
			} else {
				isFastDoubleClick();
				MobclickAgent.onEvent(context, "h_navigation_jiaju_1");
				MyApplication.getInstance().setType(Constant.JIAJU);
				int jiaju = DatabaseUtil.getInstance(context)
						.queryDBTypeNum(Constant.JIAJU);
				waiting_str = "正在加载" + jiaju + "个精选家居";
				showDialog(waiting_str);
				setLeftStyle(MyApplication.getInstance().getType());
				OnUpdate();
				mMenuDrawer.toggleMenu();
			}
			break;
		case R.id.ll_leftmenu_option_meizhuang:
			if (!NetworkUtil.isAvailable(context)) {
				ActivityUtil.show(MainActivity.this, NO_NETWORK);
			} else {
				isFastDoubleClick();
				MobclickAgent.onEvent(context, "h_navigation_meizhuang_1");
				MyApplication.getInstance().setType(Constant.MEIZHUANG);
				int meizhuang = DatabaseUtil.getInstance(context)
						.queryDBTypeNum(Constant.MEIZHUANG);
				waiting_str = "正在加载" + meizhuang + "个精选美妆";
				showDialog(waiting_str);
				setLeftStyle(MyApplication.getInstance().getType());
				OnUpdate();
				mMenuDrawer.toggleMenu();
			}
			break;
		case R.id.ll_leftmenu_option_meixie:
			if (!NetworkUtil.isAvailable(context)) {
				ActivityUtil.show(MainActivity.this, NO_NETWORK);
			} else {
				isFastDoubleClick();
				MobclickAgent.onEvent(context, "h_navigation_xiezi_1");
				MyApplication.getInstance().setType(Constant.XIEZI);
				int xiezi = DatabaseUtil.getInstance(context)
						.queryDBTypeNum(Constant.XIEZI);
				waiting_str = "正在加载" + xiezi + "个精选鞋子";
				showDialog(waiting_str);
				setLeftStyle(MyApplication.getInstance().getType());
				OnUpdate();
				mMenuDrawer.toggleMenu();
			}
			break;
		case R.id.ll_leftmenu_option_meiyi:
			if (!NetworkUtil.isAvailable(context)) {
				ActivityUtil.show(MainActivity.this, NO_NETWORK);
			} else {
				isFastDoubleClick();
				MobclickAgent.onEvent(context, "h_navigation_yifu_1");
				MyApplication.getInstance().setType(Constant.YIFU);
				int yifu = DatabaseUtil.getInstance(context)
						.queryDBTypeNum(Constant.YIFU);
				waiting_str = "正在加载" + yifu + "个精选衣服";
				showDialog(waiting_str);
				setLeftStyle(MyApplication.getInstance().getType());
				OnUpdate();
				mMenuDrawer.toggleMenu();
			}
			break;
		// The left top-bar icon opens and closes the drawer and, through setLeftStyle, shows which
		// category is active.
		case R.id.iv_left:
			isFastDoubleClick();
			MobclickAgent.onEvent(context, "h_navigation_top_1");
			mMenuDrawer.toggleMenu();
			break;
		case R.id.iv_right:
			isFastDoubleClick();
			MobclickAgent.onEvent(context, "h_navigation_setting_1");
			intent.setClass(context, OptionActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Resets seven category rows and their labels (not the favorites row) and the top-bar icon,
	 * then highlights the row matching position; a value with no case leaves everything reset.
	 */
	private void setLeftStyle(int position) {
		ll_quanbu.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_bao.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_jiaju.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_meixie.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_meiyi.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_meizhuang.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_peishi.setBackgroundResource(R.drawable.left_menu_defalut);
		tv_quanbu.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_bao.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_jiaju.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_meixie.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_meizhuang.setTextColor(getResources().getColor(
				R.color.left_menu_text));
		tv_peishi.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_meiyi.setTextColor(getResources().getColor(R.color.left_menu_text));
		iv_left.setImageResource(R.drawable.btn_main_left);
		// Each category case also swaps the left top-bar icon, so the closed drawer still shows
		// which category is loaded.
		switch (position) {
		case Constant.ALL:
			ll_quanbu.setBackgroundResource(R.drawable.left_menu_press);
			tv_quanbu.setTextColor(getResources().getColor(R.color.white));
			iv_left.setImageResource(R.drawable.btn_main_left);
			break;
		case Constant.YIFU:
			ll_meiyi.setBackgroundResource(R.drawable.left_menu_press);
			tv_meiyi.setTextColor(getResources().getColor(R.color.white));
			iv_left.setImageResource(R.drawable.btn_meiyi);
			break;
		case Constant.BAOBAO:
			ll_bao.setBackgroundResource(R.drawable.left_menu_press);
			tv_bao.setTextColor(getResources().getColor(R.color.white));
			iv_left.setImageResource(R.drawable.btn_meibao);
			break;
		case Constant.XIEZI:
			ll_meixie.setBackgroundResource(R.drawable.left_menu_press);
			tv_meixie.setTextColor(getResources().getColor(R.color.white));
			iv_left.setImageResource(R.drawable.btn_meixie);
			break;
		case Constant.PEISHI:
			ll_peishi.setBackgroundResource(R.drawable.left_menu_press);
			tv_peishi.setTextColor(getResources().getColor(R.color.white));
			iv_left.setImageResource(R.drawable.btn_peishi);
			break;
		case Constant.MEIZHUANG:
			ll_meizhuang.setBackgroundResource(R.drawable.left_menu_press);
			tv_meizhuang.setTextColor(getResources().getColor(R.color.white));
			iv_left.setImageResource(R.drawable.btn_meizhuang);
			break;
		case Constant.JIAJU:
			ll_jiaju.setBackgroundResource(R.drawable.left_menu_press);
			tv_jiaju.setTextColor(getResources().getColor(R.color.white));
			iv_left.setImageResource(R.drawable.btn_jiaju);
			break;
		// This case highlights the favorites row, which the reset above does not cover, and keeps
		// the default icon.
		case 7:
			ll_xihuan.setBackgroundResource(R.drawable.left_menu_press);
			tv_xihuan.setTextColor(getResources().getColor(R.color.white));
			break;
		}

	}

	/**
	 * Resets all eight rows, favorites included, and their labels to the unselected look, without
	 * touching the top-bar icon.
	 */
	private void setLeftStyle() {
		ll_xihuan.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_quanbu.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_bao.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_jiaju.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_meixie.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_meiyi.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_meizhuang.setBackgroundResource(R.drawable.left_menu_defalut);
		ll_peishi.setBackgroundResource(R.drawable.left_menu_defalut);
		tv_xihuan.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_quanbu.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_bao.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_jiaju.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_meixie.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_meizhuang.setTextColor(getResources().getColor(
				R.color.left_menu_text));
		tv_peishi.setTextColor(getResources().getColor(R.color.left_menu_text));
		tv_meiyi.setTextColor(getResources().getColor(R.color.left_menu_text));
	}

	/**
	 * Clears back so the reload started here scrolls to the top, then calls getData one second
	 * later on the main thread.
	 */
	private void OnUpdate() {
		back = false;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 1000);
	}

	@Override
	protected void process() {
		// Sets from_main, which is declared higher in the class chain.
		from_main = true;
		back = false;
		netStateReceiver = new ConnectivityReceiver(context);
		netStateReceiver.bind(context);
		waiting_str = "正在加载全部精选宝贝";
		setLeftStyle(MyApplication.getInstance().getType());
		contentList = new ArrayList<Content>();
		// The null check keeps the ad header from being added a second time if process runs again
		// on this instance.
		if (headView == null) {
			headView = View.inflate(context, R.layout.ad_head, null);
			listView.addHeaderView(headView);
		}
	}

	/**
	 * Each call adds one more footer; handle calls it only while adapter is still null, which is
	 * just before the adapter is set.
	 */
	private void updateFooterView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.listview_footer, null);
		listView.addFooterView(view);
	}

	/**
	 * Each call inflates and adds a further ad header view.
	 */
	private void updateHeaderView() {
		View view = LayoutInflater.from(context).inflate(R.layout.ad_head, null);
		listView.addHeaderView(view);
	}

	/**
	 * A status of -1 hides the header; any other status shows it, and only status 0 loads the
	 * image and makes it clickable.
	 */
	private void setTopAd() {
		if (banner.getTopbannerstatus() == -1)
		{
			hide(headView);
		}
		else {
			LogUtil.i("BasePageActivity", "banner.getTopbannerimg():"+banner.getTopbannerimg());
			show(headView);
			if (banner.getTopbannerstatus() == 0) {
				// Loads the banner image into the header's image view through the application's
				// shared loader.
				MyApplication
						.getInstance()
						.getLoader()
						.displayImageForSize(
								banner.getTopbannerimg(),
								finder.imageView(R.id.iv_ad),
								null,
								new SimpleImageLoadingListener(),
								0, 0, 0, 0,
								0.0F, 0.0F, 1.0F, false);
				// The listener reads the banner field when clicked, so it opens the URL from the
				// latest BANNERS reply, with ad set to true, in WebViewActivity.
				finder.imageView(R.id.iv_ad).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										WebViewActivity.class);
								intent.putExtra("ad", true);
								intent.putExtra("itemurl",
										banner.getTopbannerurl());
								LogUtil.i("BasePageActivity",
										"url:"
												+ banner.getTopbannerurl());
								startActivity(intent);
							}

						});
			} else if (banner.getTopbannerstatus() == 1) {

			}
		}
	}

	@Override
	protected void getData() {
		// Every load first requests the banner, whatever category is chosen.
		MyRequest request = new MyRequest(
				targetUrl, UriHelper.NEW_MAIN, "");
		new BetterNetWorkTask(context).execute(context,
				MyConstant.BANNERS, new NetRequest(request,
						false, Banner.class));
		try {
			// The server list is requested only for the all-products category, when
			// PreferencesUtil.needChange allows it and the network is up; every other case goes to
			// the QUERY_CONTENT task.
			if (MyApplication.getInstance().getType() == Constant.ALL
					&& PreferencesUtil.needChange(context)
					&& NetworkUtil.isAvailable(context)) {
				LogUtil.i("BasePageActivity", "GETDATA......");
				showDialog(waiting_str);
				MyRequest req = new MyRequest(
						targetUrl, UriHelper.PATH_MAIN,
						generateParams());
				new BetterNetWorkTask(context).execute(this,
						MyConstant.GET_DATA, new NetRequest(req, false,
								ListContent.class));
			} else {
				LogUtil.i("BasePageActivity", "GETDATA2......");
				// While offline the user gets a banner and a toast, and the refresh header is
				// stopped at once because no server reply will come.
				if (!NetworkUtil.isAvailable(context)) {
					onNetworkUnavailable();
					ActivityUtil.showL(MainActivity.this, NO_NETWORK);
					onLoad();
				}
				// This task is tagged QUERY_CONTENT and runs offline too, so its reply can still
				// fill the list.
				new BetterNetWorkTask(context).execute(this,
						MyConstant.QUERY_CONTENT);
			}
		} catch (Exception e) {
			// An exception here is only logged, so the dialog shown above stays up unless a task
			// reply later reaches handle.
			LogUtil.i("BasePageActivity", "Exception......" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Builds the JSON body of the list request from the device id, a logged-in flag, the app
	 * version, the platform and whether a certain app is installed along with its version.
	 */
	private String generateParams() {
		boolean isTaoExist = ApkUtil.isPackageExists(context,
				"com.taobao.taobao");
		String hastaobao = "0";
		String taobaoversion = "0";
		// When that package is absent both values stay "0"; otherwise they become "1" and its
		// versionName.
		if (isTaoExist) {
			PackageInfo info = ApkUtil.getPackageInfo(context,
					"com.taobao.taobao");
			taobaoversion = info.versionName;
			StringsUtil.compareTaoVersion(taobaoversion);
			hastaobao = "1";
		}
		JSONObject json = new JSONObject();
		json.put(MyConstant.IMEI, DeviceUtil.getImei(context));
		// The user id defaults to -1 when none is stored, so the flag is 1 only for a stored id
		// above 0; for example 42 gives 1, while -1 or 0 gives 0.
		json.put(MyConstant.USERFLAG, (sp.getValue(MyConstant.USER_ID, -1) > 0) ? 1 : 0);
		json.put("version", ActivityUtil.getVersionName(context));
		json.put(MyConstant.PHONETYPE, "Android");
		json.put(MyConstant.HASTAOBAO, hastaobao);
		json.put(MyConstant.TAOBAOVERSION, taobaoversion);
		json.put("culiuchannel", "calravo");
		return json.toJSONString();
	}

	/**
	 * Back is caught on key down and asks for confirmation; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			newYesNoDialog(R.string.toast_exit_title,
					R.string.toast_exit, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								// Confirming finishes this screen and then System.exit(0) ends the
								// whole process, not only this activity.
								finish();
								System.exit(0);
							}
						}
					}).show();
			// Returning true consumes the key, so back alone never closes the screen.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for MAIN_TO sets back, which keeps the list position on the next
		// QUERY_CONTENT load; other request codes change nothing here.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MyConstant.MAIN_TO:
			back = true;
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handle(int tag, Object object) {
		// Every reply, null or not, stops the refresh header and closes the loading dialog before
		// the tag is examined.
		onLoad();
		dismissMyDialog();
		super.handle(tag, object);
		switch (tag) {
		case MyConstant.GET_DATA:
			LogUtil.i("BasePageActivity", "getdata");
			if (object != null) {
				listContent = (ListContent) object;
				LogUtil.i("BasePageActivity", "before setvalue");
				// The two values from the reply are kept in preferences for other screens to read.
				sp.setValue("backtomain", listContent.getBacktomain());
				sp.setValue("mainrunjs", listContent.getMainrunjs());
				LogUtil.i("BasePageActivity", "before get statues");
				if (listContent.getStatus() != 0) {

				}
				// A reply without a product list is handled as an empty one.
				final List<Content> contents = listContent.getPlist() != null ? listContent.getPlist() : new ArrayList<Content>();
				LogUtil.i("BasePageActivity", "contents:" + contents.size());
				List<Content> favlists = DatabaseUtil.getInstance(context)
						.queryDBFav();
				for (Content content_getdata : contents) {
					for (Content favContent : favlists) {
						if (content_getdata.getPid().equals(favContent.getPid())) {
							content_getdata.setFav(true);
							content_getdata.setWanted(""
									+ (Integer.parseInt(content_getdata
											.getWanted()) + 1));
							break;
						} else {
							content_getdata.setFav(false);
						}
					}
				}
				// A non-empty list replaces contentList in place, because the adapter holds that
				// same list object; an empty one only shows the no-data label and keeps the old
				// items.
				if (contents != null && contents.size() > 0) {
					contentList.clear();
					contentList.addAll(contents);
					hide(tv_nodata);
					// The footer is added before the adapter is set, as ListView needs on older
					// Android versions.
					if (adapter == null) {
						updateFooterView();
						adapter = new MainListAdapter(context, baseHandler,
								contentList, true);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					show(tv_nodata);
				}
				// Saves the time of this change for PreferencesUtil.needChange and starts a task
				// tagged INSERT_CONTENT with the products, even when the list is empty.
				PreferencesUtil.saveChangeDate(context);
				new BetterNetWorkTask(context).execute(this,
						MyConstant.INSERT_CONTENT, contents);
			} else {
				LogUtil.i("BasePageActivity", "querycontent is null");
				// A null reply goes to the inherited error handling and leaves the list unchanged.
				handleResponseErrorCode();
			}
			break;
		case MyConstant.BANNERS:
			if (object != null) {
				// Keeps the reply for the click listener and shows or hides the header at once; a
				// null reply leaves the old banner in place.
				banner = (Banner) object;
				setTopAd();
				LogUtil.i("BasePageActivity", "is not null"+banner.toString());
			} else {
				LogUtil.i("BasePageActivity", "is null");
			}
			break;
		case MyConstant.QUERY_CONTENT:
			LogUtil.i("BasePageActivity", "querycontent");
			if (object != null) {
				// This reply is treated as a list of products and gets the same favorite marking
				// as GET_DATA.
				List<Content> contents = (List<Content>) object;
				List<Content> favlists = DatabaseUtil.getInstance(context)
						.queryDBFav();
				for (Content content_query : contents) {
					for (Content favContent : favlists) {
						if (content_query.getPid().equals(favContent.getPid())) {
							content_query.setFav(true);
							content_query.setWanted(""
									+ (Integer.parseInt(content_query
											.getWanted()) + 1));
							break;
						} else {
							content_query.setFav(false);
						}
					}
				}
				LogUtil.i("BasePageActivity", "" + contents.size());
				if (contents != null && contents.size() > 0) {
					hide(tv_nodata);
					contentList.clear();
					contentList.addAll(contents);
					if (adapter == null) {
						updateFooterView();
						adapter = new MainListAdapter(context, baseHandler,
								contentList, true);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// Jumps to the first row only after a category switch or the first load, not
					// after returning to this screen.
					if (!back) {
						listView.setSelection(0);
					}
				} else {
					show(tv_nodata);
				}
			}
			break;
		}
	}

	/**
	 * Pull-to-refresh calls getData after two seconds and leaves back as it is, so the position
	 * stays unless a category switch cleared it.
	 */
	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 2000);
	}

	@Override
	protected void onResume() {
		// Set before the base onResume runs, so any load it triggers keeps the list position.
		back = true;
		super.onResume();
		if (!NetworkUtil.isAvailable(context)) {
			onNetworkUnavailable();
		}
		// Pairs with the unbind in onPause, so the receiver is registered only while the screen is
		// in the foreground.
		netStateReceiver.bind(context);
		if (mMenuDrawer != null) {
			// A drawer left open when another screen was opened is closed with animation on
			// return.
			mMenuDrawer.closeMenu(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Warns about a missing connection each time the screen becomes visible.
		if (!NetworkUtil.isAvailable(context)) {
			onNetworkUnavailable();
		}
	}

	/**
	 * 停止刷新，并设置刷新时间
	 * 
	 */
	private void onLoad() {
		// The label gives the current date and time in abbreviated form and becomes the "last
		// refreshed" text in the list header.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		listView.stopRefresh();
		listView.setRefreshTime(label);
	}

	/**
	 * Shows a custom Crouton with the given text inside alternate_view_group instead of a plain
	 * toast.
	 */
	private void showCustomViewCrouton(String message) {
		View view = View.inflate(context, R.layout.crouton_custom_view, null);
		TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
		tv_toast.setText(message);
		Crouton.make(this, view, R.id.alternate_view_group).show();
	}

	@Override
	public void onDownloadEvent(String eventType, Object param) {

	}

	@Override
	public void onNetworkAvailable() {

	}

	@Override
	public void onNetworkUnavailable() {
		// Same layout as showCustomViewCrouton, but the text comes from the no_network string
		// resource.
		View view = View.inflate(context, R.layout.crouton_custom_view, null);
		TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
		tv_toast.setText(R.string.no_network);
		Crouton.make(this, view, R.id.alternate_view_group).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops listening for connectivity while hidden and reports the pause to the statistics
		// service.
		netStateReceiver.unbind(context);
		StatService.onPause(this);
	}

	@Override
	protected int setContentView() {
		// Passed to the drawer in findViewById, which wraps the returned layout instead of using
		// it directly.
		return R.layout.activity_main;
	}

	@Override
	protected void findViewById() {
		// Attaches the drawer behind the window on the left, so the whole window slides to reveal
		// the menu; content and menu layouts are set before any view lookup so finder can reach
		// views in both.
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
		mMenuDrawer.setContentView(setContentView());
		mMenuDrawer.setMenuView(R.layout.left_menu);
		mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
		// The menu gets two fifths of the first value from getScreenSize; for example 720 gives
		// 720 * 2 / 5 = 288.
		mMenuDrawer.setMenuSize(ActivityUtil.getScreenSize(this)[0] * 2 / 5);
		listView = (XListView) finder.find(R.id.lv_main_list);
		show(listView);
		tv_nodata = (TextView) finder.find(R.id.tv_nodata);
		ll_xihuan = (LinearLayout) finder.find(R.id.ll_leftmenu_option_xihuan);
		ll_quanbu = (LinearLayout) finder.find(R.id.ll_leftmenu_option_quanbu);
		ll_peishi = (LinearLayout) finder.find(R.id.ll_leftmenu_option_peishi);
		ll_bao = (LinearLayout) finder.find(R.id.ll_leftmenu_option_bao);
		ll_jiaju = (LinearLayout) finder.find(R.id.ll_leftmenu_option_jiaju);
		ll_meizhuang = (LinearLayout) finder
				.find(R.id.ll_leftmenu_option_meizhuang);
		ll_meixie = (LinearLayout) finder.find(R.id.ll_leftmenu_option_meixie);
		ll_meiyi = (LinearLayout) finder.find(R.id.ll_leftmenu_option_meiyi);
		iv_ad = (ImageView) finder.find(R.id.iv_ad);
		tv_xihuan = (TextView) finder.find(R.id.tv_leftmenu_option_xihuan);
		tv_quanbu = (TextView) finder.find(R.id.tv_leftmenu_option_quanbu);
		tv_peishi = (TextView) finder.find(R.id.tv_leftmenu_option_peishi);
		tv_bao = (TextView) finder.find(R.id.tv_leftmenu_option_bao);
		tv_jiaju = (TextView) finder.find(R.id.tv_leftmenu_option_jiaju);
		tv_meizhuang = (TextView) finder.find(R.id.tv_leftmenu_option_meizhuang);
		tv_meixie = (TextView) finder.find(R.id.tv_leftmenu_option_meixie);
		tv_meiyi = (TextView) finder.find(R.id.tv_leftmenu_option_meiyi);
		iv_left = (ImageView) finder.find(R.id.iv_left);
		// Starts with the default icon; setLeftStyle switches it later.
		iv_left.setImageResource(R.drawable.btn_main_left);
		iv_right = (ImageView) finder.find(R.id.iv_right);
		show(iv_right);
		topbar = (RelativeLayout) finder.find(R.id.topbar);
		show(topbar);
		alternate_view_group = (LinearLayout) finder
				.find(R.id.alternate_view_group);
		show(alternate_view_group);
	}

	/** Opens the main screen (the permission splash goes here). */
	public static void start(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}
}
