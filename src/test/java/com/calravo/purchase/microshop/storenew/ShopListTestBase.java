/*
 * Shared base for the shop screen tests. Before each test it starts the local HTTP server on a
 * free port and points HttpClient.SHOP_URL_PROPERTY at it, and after the test it stops the server
 * and clears the property. The helpers work on the whole view tree under the window's decor view.
 * They collect views, find the first of a type, list the visible texts, pick a sort fragment by
 * its "sort" argument, read product titles through a list's adapter and send a downward drag.
 * waitFor polls a condition while running the main looper, so network replies posted to it get
 * handled.
 */
package com.calravo.purchase.microshop.storenew;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.purchase.app.http.HttpClient;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.StandInServer;

/** The stand-in shop server and the look-ups the store list tests share. */
public abstract class ShopListTestBase {
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        // Every request the shop screens make goes to this server until the property is cleared.
        System.setProperty(HttpClient.SHOP_URL_PROPERTY, StandInServer.url(server));
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(HttpClient.SHOP_URL_PROPERTY);
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // Runs due main-looper tasks and sleeps 10 ms per round until the condition holds or 10 s
        // pass. A failure reports "timed out".
        while (!done.call() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The view and all views under it. */
    protected static List<View> views(View v) {
        // Pre-order walk: the view itself comes first, then each child's subtree in child order.
        List<View> out = new ArrayList<>();
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    protected static <T> T find(Activity a, Class<T> type) {
        // Returns the first match in pre-order, so the outermost view of the type wins.
        for (View v : views(a.getWindow().getDecorView())) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** The texts that are shown on the screen. */
    protected static List<String> shown(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : views(a.getWindow().getDecorView())) {
            // isShown is false when the view or any ancestor is not visible, so texts on hidden
            // views are left out.
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The sort page of the given tab. */
    protected static StoreAllProductSortFragment page(FragmentActivity a, int sort) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Sort pages are told apart by the int "sort" in their arguments. The first attached
            // fragment with a matching value is returned.
            if (f instanceof StoreAllProductSortFragment && f.getArguments().getInt("sort") == sort) {
                return (StoreAllProductSortFragment) f;
            }
        }
        return null;
    }

    /** The product titles of a list (header and footer rows left out). */
    protected static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter can be a header or footer wrapper whose extra rows hold other objects. Only
        // ProductViewBean and Product items give titles, so header and footer rows drop out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ProductViewBean) {
                out.add(((ProductViewBean) item).getTitle());
            } else if (item instanceof Product) {
                out.add(((Product) item).getTitle());
            }
        }
        return out;
    }

    /** A downward drag over the view. */
    protected static void pull(View v) {
        // DOWN at y 50, MOVE to 250, UP at 400 within 100 ms: a 350 px downward drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
