/*
 * Tests favourites, the favourites screen, item pages, the options screen and the guide against
 * the local server set up by the base class. startMain, adapter, waitFor, find and url come from
 * that class. Each test builds real activities with Robolectric and clicks views directly. It uses
 * waitFor wherever a database change or a network reply arrives later.
 */
package com.calravo.huanletao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.huanletao.db.DatabaseUtil;
import com.calravo.huanletao.ui.FavActivity;
import com.calravo.huanletao.ui.GuideActivity;
import com.calravo.huanletao.ui.MainActivity;
import com.calravo.huanletao.ui.OptionActivity;
import com.calravo.huanletao.ui.WebViewActivity;
import com.calravo.huanletao.vo.Content;
import com.culiukeji.huanletao.R;
import com.tencent.tauth.AuthActivity;
import com.umeng.fb.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Favourites, the favourites screen, item page, options with QQ login and update, guide. */
@RunWith(RobolectricTestRunner.class)
public class FavOptionTest extends StandInTestBase {
	/**
	 * The current Robolectric application; DatabaseUtil and the preference edits below both go
	 * through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void heartMarksAndUnmarksAFavouriteAndAReloadKeepsItsCount() throws Exception {
		MainActivity main = startMain().get();
		ListView list = main.findViewById(R.id.lv_main_list);
		// Binds row 0 with no recycled view, outside the list's own layout, so the clicks and
		// checks that follow all act on this one row object.
		View row = adapter(list).getView(0, null, list);
		row.findViewById(R.id.iv_want).performClick();
		// The first tap marks the item. The icon becomes the filled drawable, the count in the row
		// goes up by one to 327, and a toast confirms.
		assertEquals(R.drawable.xihuan, resId(row, R.id.iv_want));
		assertEquals("327人想买", text(row, R.id.tv_want));
		assertEquals("收藏成功，已加入收藏夹", ShadowToast.getTextOfLatestToast());
		// The database write finishes later, so the test polls until exactly one favourite is
		// stored.
		waitFor(() -> DatabaseUtil.getInstance(app).queryDBFav().size() == 1);
		// A second tap undoes everything: the empty icon, the count back to 326, and the stored
		// favourite deleted.
		row.findViewById(R.id.iv_want).performClick();
		assertEquals(R.drawable.buxihuan, resId(row, R.id.iv_want));
		assertEquals("326人想买", text(row, R.id.tv_want));
		waitFor(() -> DatabaseUtil.getInstance(app).queryDBFav().isEmpty());
		// Marked again so the reload passes below have a favourite to find.
		row.findViewById(R.id.iv_want).performClick();
		waitFor(() -> DatabaseUtil.getInstance(app).queryDBFav().size() == 1);

		// a network list, then a list read back from the database: marked, counted once
		app.getSharedPreferences("huanletao_sp", Context.MODE_PRIVATE).edit().remove("date").commit();
		// Each pass must show item 0 as marked with 327. That is the count after one mark, so
		// adding the mark twice while merging favourites into fresh data would show 328.
		for (int load = 0; load < 2; load++) {
			MainActivity again = startMain().get();
			Content first = (Content) adapter((ListView) again.findViewById(R.id.lv_main_list)).getItem(0);
			assertTrue(first.isFav());
			assertEquals("327", first.getWanted());
			// Waits until queryDB(0) returns eight rows, so one pass has finished saving before
			// the next pass starts.
			waitFor(() -> DatabaseUtil.getInstance(app).queryDB(0).size() == 8);
		}
	}

	@Test
	public void favouritesScreenListsRemovesAndOpensFavourites() throws Exception {
		MainActivity main = startMain().get();
		ListView mainList = main.findViewById(R.id.lv_main_list);
		// Rows 0 and 2 become the two favourites.
		adapter(mainList).getView(0, null, mainList).findViewById(R.id.iv_want).performClick();
		adapter(mainList).getView(2, null, mainList).findViewById(R.id.iv_want).performClick();
		waitFor(() -> DatabaseUtil.getInstance(app).queryDBFav().size() == 2);
		// The left-menu entry starts FavActivity. Robolectric only records the intent, so the test
		// builds the activity from it.
		main.findViewById(R.id.ll_leftmenu_option_xihuan).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FavActivity.class.getName(), intent.getComponent().getClassName());

		FavActivity fav = Robolectric.buildActivity(FavActivity.class, intent).setup().get();
		ListView list = fav.findViewById(R.id.lv_fav_list);
		// The favourites list fills later from the database.
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("韩版宽松针织开衫", text(row, R.id.tv_title));
		// Unmarking on the favourites screen removes the row from the list and from the database.
		row.findViewById(R.id.iv_want).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, DatabaseUtil.getInstance(app).queryDBFav().size());
		// The remaining favourite is main row 2. Row 1 maps to item 1002, so row 2 maps to item
		// 1003, which is the URL expected below.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_item).performClick();
		// Idling runs anything the click posted before the started intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult page = shadowOf(fav).getNextStartedActivityForResult();
		assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
		assertEquals(url + "/item/1003", page.intent.getStringExtra("itemurl"));
	}

	@Test
	public void listRowOpensItsPageForResultAndBackReturns() throws Exception {
		MainActivity main = startMain().get();
		ListView list = main.findViewById(R.id.lv_main_list);
		adapter(list).getView(1, null, list).findViewById(R.id.ll_item).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(24, started.requestCode);
		// The page is built from the recorded intent and must load the item URL of row 1 into its
		// WebView.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
		assertEquals(url + "/item/1002", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_item)).getLastLoadedUrl());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void optionsShowVersionLogInAndOutAndCheckForUpdates() throws Exception {
		MainActivity main = startMain().get();
		// The right icon of the title bar opens OptionActivity.
		main.findViewById(R.id.iv_right).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(OptionActivity.class.getName(), intent.getComponent().getClassName());
		OptionActivity option = Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
		assertEquals("版本V1.0", text(option.getWindow().getDecorView(), R.id.iv_version));
		TextView qq = option.findViewById(R.id.tv_qq);
		assertEquals("未登录", qq.getText().toString());

		// QQ login through the sign-in stand-in, then the nickname from the profile stand-in
		option.findViewById(R.id.rl_qq).performClick();
		ShadowActivity.IntentForResult login = shadowOf(option).getNextStartedActivityForResult();
		Activity auth = Robolectric.buildActivity(AuthActivity.class, login.intent).setup().get();
		find(auth.getWindow().getDecorView(), android.widget.Button.class).performClick();
		shadowOf(option).receiveResult(login.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		// The nickname appears only after the profile reply arrives, so the test polls for it.
		waitFor(() -> "淘淘小粉".equals(qq.getText().toString()));
		assertEquals("QQ信息同步成功", ShadowToast.getTextOfLatestToast());
		// A click while logged in asks for confirmation; its positive button logs out and restores
		// the logged-out label.
		option.findViewById(R.id.rl_qq).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "未登录".equals(qq.getText().toString()));

		// Clearing the cache shows its toast at once, so no wait is needed.
		option.findViewById(R.id.rl_cache).performClick();
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		option.findViewById(R.id.rl_set_update).performClick();
		// Without Wi-Fi, the update check only shows a toast.
		waitFor(() -> "没有wifi连接， 只在wifi下更新".equals(ShadowToast.getTextOfLatestToast()));
		// A connected Wi-Fi network is reported next, so the same click goes on to ask the server
		// for updates.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		option.findViewById(R.id.rl_set_update).performClick();
		// Polls for a showing android.app AlertDialog whose title names version 1.1 from the
		// server's reply; the splash uses the support AlertDialog instead.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& "发现新版本 1.1".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));

		option.findViewById(R.id.rl_idea).performClick();
		assertEquals(ConversationActivity.class.getName(), shadowOf(option).getNextStartedActivity().getComponent().getClassName());
		option.findViewById(R.id.rl_set_help).performClick();
		// Help starts GuideActivity through the application context, so the intent is read from
		// the application's shadow rather than the activity's.
		assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		option.findViewById(R.id.iv_option_back).performClick();
		assertTrue(option.isFinishing());
	}

	@Test
	public void guidePagesMoveTheDotAndBackCloses() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.awesomepager);
		// Ten pages, each matched with one dot view in the array below.
		assertEquals(10, pager.getAdapter().getCount());
		// After moving to page 3, only the fourth dot uses the on drawable.
		pager.setCurrentItem(3);
		int[] dots = { R.id.iv_index1, R.id.iv_index2, R.id.iv_index3, R.id.iv_index4, R.id.iv_index5,
				R.id.iv_index6, R.id.iv_index7, R.id.iv_index8, R.id.iv_index9, R.id.iv_index10 };
		for (int i = 0; i < 10; i++) {
			assertEquals(i == 3 ? R.drawable.jindu_on : R.drawable.jindu_off, resId(guide.getWindow().getDecorView(), dots[i]));
		}
		guide.findViewById(R.id.iv_left).performClick();
		assertTrue(guide.isFinishing());
	}

	/**
	 * Returns the resource id that the ImageView's drawable was created from, which is how these
	 * tests tell icons apart.
	 */
	private static int resId(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
