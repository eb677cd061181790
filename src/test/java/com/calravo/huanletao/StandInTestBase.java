/*
 * Base for the list tests. Before each test it starts the local HTTP server on a free port, points
 * three system properties at it, fixes the handler's date and clears the recorded requests and
 * Constant.type. After each test it stops the server and resets the database singleton and
 * update-agent settings. The helpers drive the Robolectric main looper: waitFor runs due tasks
 * while network threads finish, advance moves the clock so delayed posts fire, and adapter and
 * find reach the list's own adapter and views by type.
 */
package com.calravo.huanletao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calravo.huanletao.adapter.MainListAdapter;
import com.calravo.huanletao.db.DatabaseUtil;
import com.calravo.huanletao.ui.MainActivity;
import com.culiukeji.huanletao.R;
import com.sun.net.httpserver.HttpServer;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.HuanletaoHandlers;
import stubs.StandInServer;

/** Starts the stand-in server, points the settings at it and resets the app's static state. */
public abstract class StandInTestBase {
	protected HttpServer server;
	protected String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, so the URL is read back from the running server.
		server = StandInServer.start(0);
		url = StandInServer.url(server);
		// The three endpoint properties all point at the same server.
		for (String key : new String[] { "huanletao.server", "huanletao.qq", "huanletao.update" }) {
			System.setProperty(key, url);
		}
		HuanletaoHandlers.today = java.time.LocalDate.of(2026, 12, 1); // inside the winter banner window
		HuanletaoHandlers.requests.clear();
		// Constant.type is static and outlives a test, so it is set back to 0 before each one.
		com.calravo.huanletao.util.Constant.type = 0;
	}

	@After
	public void stopServer() {
		server.stop(0);
		// These static settings are reset so that a later test does not see what this test left
		// behind.
		DatabaseUtil.destory();
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}

	/** Runs the main looper (without moving its clock) until the condition holds, at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		// Each round runs the main looper's due tasks and then sleeps 10 ms so that background
		// threads can post results. The final assert fails once the 10 s deadline passes.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	protected static void advance(long ms) {
		// idleFor moves the main looper clock forward, running the delayed messages that fall due
		// within ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The item list's own adapter behind the list's header wrapper, or null. */
	protected static MainListAdapter adapter(ListView list) {
		// The list has header views, so ListView wraps the adapter in a HeaderViewListAdapter. The
		// cast unwraps it to reach MainListAdapter.
		return list.getAdapter() == null ? null
				: (MainListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** MainActivity started and its first list shown. */
	protected ActivityController<MainActivity> startMain() throws InterruptedException {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = c.get().findViewById(R.id.lv_main_list);
		// Returns only once the first rows are in the adapter, so callers can read rows at once.
		waitFor(() -> adapter(list) != null && adapter(list).getCount() > 0);
		return c;
	}

	/**
	 * Depth-first search that checks the root first and returns the first view of the type, or
	 * null.
	 */
	protected static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = find(((ViewGroup) root).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}
}
