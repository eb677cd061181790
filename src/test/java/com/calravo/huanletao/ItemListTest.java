/*
 * Runs the splash screen and the main item list under Robolectric against the local HTTP server
 * that StandInTestBase starts. It checks the start-up preferences, the rows and banner built from
 * served data, the drawer's category filter, pull to refresh, the offline start and the exit
 * prompt. Each list test goes through startMain, which returns only once the list adapter holds
 * rows. Timed steps move the main looper clock with advance, and background work is polled with
 * waitFor. The DatabaseUtil singleton and HuanletaoHandlers.requests carry state between activity
 * starts within one test, and the base class resets both around each test.
 */
package com.calravo.huanletao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.huanletao.db.DatabaseUtil;
import com.calravo.huanletao.receiver.ConnectivityReceiver;
import com.calravo.huanletao.service.AppService;
import com.calravo.huanletao.ui.LogoActivity;
import com.calravo.huanletao.ui.MainActivity;
import com.calravo.huanletao.ui.WebViewActivity;
import com.calravo.huanletao.util.ActivityUtil;
import com.calravo.huanletao.vo.ListContent;
import com.culiukeji.huanletao.R;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.HuanletaoHandlers;

/** The splash, item list, categories, pull to refresh, offline, exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest extends StandInTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preferences file that the splash writes its start-up flags into; the tests read it
	 * directly instead of going through the app.
	 */
	private final SharedPreferences sp = app.getSharedPreferences("huanletao_sp", Context.MODE_PRIVATE);

	@Test
	public void splashRunsFirstStartSetupThenOpensTheList() {
		// setup() runs create, start and resume, so the first-start work (preferences, service
		// start, shortcut broadcast) is done before the asserts run.
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
		// lastdate is compared with whatever ActivityUtil.getTime() returns at run time, so the
		// check holds on any day.
		assertEquals(ActivityUtil.getTime(), sp.getLong("lastdate", 0));
		assertTrue(sp.getBoolean("installfirst", false));
		assertTrue(sp.contains("opendate"));
		assertEquals(1, sp.getInt("version", 0));
		// getNextStartedService takes the entry off Robolectric's queue, which is why the second
		// start at the end can expect null.
		assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
		// Still alive at 1900 ms and finishing at 2000 ms pins the splash delay between those two
		// points.
		advance(1900);
		assertFalse(logo.get().isFinishing());
		advance(100);
		assertTrue(logo.get().isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// a later start on a new day: needChange branch resets the banner flag, no setup again
		sp.edit().putLong("lastdate", 20000101L).putBoolean("isShowBanner", true).commit();
		// lastdate now holds an older value, so this start takes the new-day branch instead of the
		// first-install setup.
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertEquals(ActivityUtil.getTime(), sp.getLong("lastdate", 0));
		assertFalse(sp.getBoolean("isShowBanner", true));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void listShowsServedItemsAndBannerStoresThemAndReadsThemBack() throws Exception {
		MainActivity main = startMain().get();
		// requests maps a request path to the body the server recorded, so the item-list call is
		// shown to send version 1.0.
		assertTrue(HuanletaoHandlers.requests.get("/mapp/itemlist.php").contains("\"version\":\"1.0\""));
		assertTrue(HuanletaoHandlers.requests.containsKey("/mapp/topbanner.php"));
		ListView list = main.findViewById(R.id.lv_main_list);
		// The server's item list has 8 products, and all of them become rows.
		assertEquals(8, adapter(list).getCount());
		View row = adapter(list).getView(0, null, list);
		assertEquals("韩版宽松针织开衫", text(row, R.id.tv_title));
		assertEquals("￥128.00", text(row, R.id.tv_price));
		assertEquals("￥59.00", text(row, R.id.tv_offprice));
		// When an offer price exists, the original price is drawn struck through. Row 1 has no
		// offer price, so its offer text is empty and the strike flag is clear.
		assertTrue((((TextView) row.findViewById(R.id.tv_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("326人想买", text(row, R.id.tv_want));
		assertTrue(text(row, R.id.tv_desc).contains("软糯亲肤"));
		assertEquals(R.drawable.main_yifu, shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());
		View plain = adapter(list).getView(1, null, list);
		assertEquals("", text(plain, R.id.tv_offprice));
		assertEquals(0, ((TextView) plain.findViewById(R.id.tv_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

		View ad = main.findViewById(R.id.iv_ad);
		assertTrue(ad.isShown());
		// The banner click opens WebViewActivity with the ad flag set and the banner's item URL
		// built on the server address.
		ad.performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getBooleanExtra("ad", false));
		assertEquals(url + "/item/banner-winter", page.getStringExtra("itemurl"));
		// The list is stored on another thread, so the test polls until all 8 rows are in the
		// database under type 0.
		waitFor(() -> DatabaseUtil.getInstance(main).queryDB(0).size() == 8);

		// same day again: the list comes from the database, also when the store was opened the day
		// before and the app has lived past midnight; no banner on that server date
		java.lang.reflect.Field day = DatabaseUtil.class.getDeclaredField("date");
		day.setAccessible(true);
		// The field is set to yesterday's day of month. For example, a run on the 1st stores the
		// last day of the previous month, which covers month rollover too.
		day.setInt(DatabaseUtil.getInstance(main), LocalDate.now().minusDays(1).getDayOfMonth());
		HuanletaoHandlers.requests.clear();
		// Moves the handler's date outside the banner window, so the banner call returns nothing
		// to show.
		HuanletaoHandlers.today = LocalDate.of(2026, 6, 1);
		MainActivity again = startMain().get();
		assertEquals(8, adapter((ListView) again.findViewById(R.id.lv_main_list)).getCount());
		// No item-list request on this start proves the 8 rows were read back from the database.
		assertFalse(HuanletaoHandlers.requests.containsKey("/mapp/itemlist.php"));
		waitFor(() -> !again.findViewById(R.id.iv_ad).isShown());

		// a reply without a product list shows the no-data notice
		again.handle(7, new ListContent());
		assertTrue(again.findViewById(R.id.tv_nodata).isShown());
	}

	@Test
	public void categoryRowsFilterTheStoredList() throws Exception {
		MainActivity main = startMain().get();
		waitFor(() -> DatabaseUtil.getInstance(main).queryDB(0).size() == 8);
		// The MenuDrawer has no id here, so it is found by walking the decor view.
		MenuDrawer drawer = find(main.getWindow().getDecorView(), MenuDrawer.class);
		main.findViewById(R.id.iv_left).performClick();
		// One second of looper time lets the drawer's open animation finish.
		advance(1000);
		assertEquals(MenuDrawer.STATE_OPEN, drawer.getDrawerState());
		main.findViewById(R.id.ll_leftmenu_option_meixie).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The loading message names the category and its count of 2 stored items, and the chosen
		// row's label turns white.
		assertEquals("正在加载2个精选鞋子", shadowOf(dialog).getMessage());
		assertEquals(main.getResources().getColor(R.color.white),
				((TextView) main.findViewById(R.id.tv_leftmenu_option_meixie)).getCurrentTextColor());
		// Filtering runs off the main thread, so the test waits until the adapter shows the 2
		// matching rows and the progress dialog has closed.
		advance(1000);
		ListView list = main.findViewById(R.id.lv_main_list);
		waitFor(() -> adapter(list).getCount() == 2 && !dialog.isShowing());
		assertEquals("厚底小白鞋", ((com.calravo.huanletao.vo.Content) adapter(list).getItem(0)).getItemtitle());
		// The "all" row brings back the full 8 rows.
		main.findViewById(R.id.ll_leftmenu_option_quanbu).performClick();
		advance(1000);
		waitFor(() -> adapter(list).getCount() == 8);
	}

	@Test
	public void pullingTheListDownFetchesAgain() throws Exception {
		MainActivity main = startMain().get();
		ListView list = main.findViewById(R.id.lv_main_list);
		HuanletaoHandlers.requests.clear();
		// A synthetic drag: DOWN at y 200, twenty MOVE events from 220 to 600 in 20 px steps, then
		// UP at 600. That is a 400 px pull, far enough for the header to switch to its loading
		// hint.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
		for (int y = 220; y <= 600; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 160, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 160, 600, 0));
		TextView hint = list.findViewById(R.id.xlistview_header_hint);
		assertEquals("正在加载…", hint.getText().toString());
		// After the refresh, the header goes back to its idle hint, a new banner request is
		// recorded and the last-refresh time text is filled.
		advance(2000);
		waitFor(() -> "下拉刷新".equals(hint.getText().toString()));
		waitFor(() -> HuanletaoHandlers.requests.containsKey("/mapp/topbanner.php"));
		assertFalse(text(list, R.id.xlistview_header_time).isEmpty());
	}

	@Test
	public void withoutNetworkTheNoticeShowsAndTheStoredListFills() throws Exception {
		ActivityController<MainActivity> first = startMain();
		// The first run fills the database, so the offline start below has stored rows to show.
		waitFor(() -> DatabaseUtil.getInstance(app).queryDB(0).size() == 8);
		// Pausing the first activity takes its receiver off the count, so receivers() below sees
		// only the second activity's receiver.
		first.pause();
		// A null active network makes the app treat the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityController<MainActivity> c = startMain();
		assertEquals(app.getString(R.string.no_network), text(c.get().findViewById(R.id.alternate_view_group), R.id.tv_toast));
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(8, adapter((ListView) c.get().findViewById(R.id.lv_main_list)).getCount());
		// The ConnectivityReceiver is registered while the activity is resumed, dropped on pause
		// and registered again on resume.
		assertEquals(1, receivers());
		c.pause();
		assertEquals(0, receivers());
		c.resume();
		assertEquals(1, receivers());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = startMain().get();
		// onKeyDown returns true, so the back press is consumed and a confirm dialog opens instead
		// of closing the screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.toast_exit), shadowOf(dialog).getMessage().toString());
		// The negative button dismisses the prompt and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
	}

	/**
	 * Counts only the ConnectivityReceiver registrations on the application, ignoring other
	 * receivers.
	 */
	private long receivers() {
		return shadowOf(app).getRegisteredReceivers().stream()
				.filter(w -> w.broadcastReceiver instanceof ConnectivityReceiver).count();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
