/*
 * Robolectric tests for SearchResultFragment hosted in SearchActivity, answered by a local
 * HttpServer whose URL is injected through a system property. open builds a fresh activity and
 * waits for the first page. Each action then either waits through loaded or reads the list
 * directly, comparing the first product id or the row count. Sort tabs, tag taps and filters each
 * reload page one. Scrolling to the end loads page two, and the list mode and keyword survive a
 * mode switch and a recreate.
 */
package com.calravo.purchase.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calravo.core.ListModeSettings;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpClient;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.SearchKeyworkResponse;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CalravoApplication.class)
public class SearchResultFragmentTest {
    /**
     * One server serves the whole class. It is started before any test and stopped after the last.
     */
    private static HttpServer server;
    private ActivityController<SearchActivity> controller;
    private SearchResultFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, so the shop URL property is built from the port the
        // server actually got.
        server = StandInServer.start(0);
        System.setProperty(HttpClient.SHOP_URL_PROPERTY, StandInServer.url(server));
        System.setProperty(AppManager.SEARCH_URL_PROPERTY, "http://127.0.0.1:9/all?q=");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private void open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.EXTRA_SEARCH_TEXT, text);
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        loaded();
    }

    /** Waits until the page-1 reply is shown. */
    private void loaded() {
        // The fragment is looked up again on every wait because open and recreate replace it, and
        // a stale reference would read an old list.
        fragment = (SearchResultFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.searchFragmentContainer);
        // The empty view's loading flag clears once a reply, successful or not, has been shown.
        waitFor(() -> !((EmptyView) controller.get().findViewById(R.id.emptyView)).isLoading());
    }

    /**
     * Advances the main looper in 20 ms steps until the condition holds or 5 seconds pass. The
     * do-while form drains pending work at least once even when the condition is already true.
     */
    private static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < deadline);
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        loaded();
    }

    private String first() {
        ListView list = fragment.getListView();
        // The first product sits right after the header views, so its adapter position equals the
        // header count.
        return ((SearchKeyworkResponse.Product) list.getAdapter().getItem(list.getHeaderViewsCount())).getId();
    }

    private int rows() {
        ListView list = fragment.getListView();
        // Counts adapter rows, which in two-column mode each hold two products.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private String openedUrl() {
        // Reads the next activity started from the application and returns the URL in its web-view
        // parameters.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return ((WebViewParams) next.getSerializableExtra(MyWebViewActivity.EXTRA_PARAMS)).getUrl();
    }

    @Test
    public void opensByPopularityWithSearchAllHeader() throws Exception {
        open("连衣裙");
        assertTrue(((RadioButton) controller.get().findViewById(R.id.searchResultSortFavcount)).isChecked());
        // Opening sorts by popularity, so the checked tab and the first product both reflect that
        // order.
        assertEquals("1004", first());
        TextView header = (TextView) fragment.getTaobaoHeader().findViewById(R.id.headerSearchTextView);
        assertEquals("在全淘宝搜索“连衣裙”", header.getText().toString());
        header.performClick();
        // The keyword is URL-encoded as UTF-8 and appended to the search URL property.
        assertEquals("http://127.0.0.1:9/all?q=" + java.net.URLEncoder.encode("连衣裙", "UTF-8"), openedUrl());
    }

    @Test
    public void noKeywordSearchesEmptyText() {
        open(null);
        TextView header = (TextView) fragment.getTaobaoHeader().findViewById(R.id.headerSearchTextView);
        // A null keyword is treated as empty text, so the quotes in the header enclose nothing.
        assertEquals("在全淘宝搜索“”", header.getText().toString());
    }

    @Test
    public void sortTabsReloadAndPriceToggles() {
        open("连衣裙");
        click(R.id.searchResultSortSoldQuantity);
        assertEquals("1005", first());
        RadioButton sold = (RadioButton) controller.get().findViewById(R.id.searchResultSortSoldQuantity);
        // The checked sort tab is drawn with a larger text size than the unchecked ones.
        assertTrue(sold.getTextSize() > ((RadioButton) controller.get().findViewById(R.id.searchResultSortFavcount)).getTextSize());
        click(R.id.searchResultSortAddtime);
        assertEquals("1007", first());
        // Repeated price taps alternate between two orders: the first and third taps give 1005
        // first, and the second gives 1006.
        click(R.id.searchResultSortPrice);
        assertEquals("1005", first());
        click(R.id.searchResultSortPrice);
        assertEquals("1006", first());
        click(R.id.searchResultSortPrice);
        assertEquals("1005", first());
    }

    @Test
    public void switchModeStoresModeAndStaysOffline() {
        open("连衣裙");
        Context app = RuntimeEnvironment.getApplication();
        ImageButton switchMode = (ImageButton) controller.get().findViewById(R.id.switchMode);
        int singleRows = rows();
        switchMode.performClick();
        assertEquals(1, ListModeSettings.getListMode(app));
        assertEquals(R.drawable.twocol, shadowOf(switchMode.getDrawable()).getCreatedFromResId());
        // Two-column mode pairs the products and rounds up, so 5 single rows become 3.
        assertEquals((singleRows + 1) / 2, rows());
        // With no active network a second tap changes nothing: the stored mode stays 1 and the
        // icon stays unchanged.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        switchMode.performClick();
        assertEquals(1, ListModeSettings.getListMode(app));
        assertEquals(R.drawable.twocol, shadowOf(switchMode.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tagTapMarksItAndSearchesByTagInCurrentSort() {
        open("连衣裙");
        click(R.id.searchResultSortSoldQuantity);
        GridView grid = (GridView) fragment.getLabelHeader().findViewById(R.id.label_gridview);
        assertEquals("碎花", grid.getAdapter().getItem(1));
        // The tag search keeps the current sold-quantity sort, and its reply has three rows
        // starting with 1011.
        grid.performItemClick(null, 1, 1);
        loaded();
        assertEquals("1011", first());
        assertEquals(3, rows());
        waitFor(() -> grid.getChildCount() > 1);
        TextView cell = (TextView) grid.getChildAt(1);
        // The tapped tag cell is marked with the selected background colour and white text.
        assertEquals(controller.get().getResources().getColor(R.color.search_tag_bg_selected), ((ColorDrawable) cell.getBackground().getCurrent()).getColor());
        assertEquals(Color.WHITE, cell.getCurrentTextColor());
    }

    @Test
    public void filtersItemTapBackwardPositionAndSavedState() {
        open("连衣裙");
        click(R.id.searchResultSortPrice);
        ArrayList<Filter> filters = new ArrayList<Filter>();
        filters.add(new Filter("brand", "花间"));
        // Request code 1 with RESULT_OK and a SELECTED_FILTERS list reloads page one with those
        // filters applied.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("SELECTED_FILTERS", filters));
        loaded();
        assertEquals("1011", first());
        assertEquals(4, rows());
        ListView list = fragment.getListView();
        // Adapter position header count + 1 is the second product, and tapping it opens that
        // product's item URL.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals("http://item.example.com/item?id=1004", openedUrl());

        // the backward position loads the next page; the keyword survives a saved state
        open("连衣裙");
        // Selecting the last row brings the list's end into view, which loads page two and gives
        // 12 rows.
        fragment.getListView().setSelection(fragment.getListView().getCount() - 1);
        waitFor(() -> rows() == 12);
        assertEquals(12, rows());
        Bundle state = new Bundle();
        fragment.onSaveInstanceState(state);
        assertEquals("连衣裙", state.getString("key_search_keyword"));
        // The keyword saved under key_search_keyword restores the same search after recreate, so
        // page one starts with 1004 again.
        controller.recreate();
        loaded();
        assertEquals("1004", first());
    }

    @Test
    public void noShopServerShowsEmptyView() {
        // Without the shop URL property the load fails. The property is restored in finally so the
        // other tests still reach the server.
        System.clearProperty(HttpClient.SHOP_URL_PROPERTY);
        try {
            open("连衣裙");
        } finally {
            System.setProperty(HttpClient.SHOP_URL_PROPERTY, StandInServer.url(server));
        }
        EmptyView emptyView = (EmptyView) controller.get().findViewById(R.id.emptyView);
        // A failed first load leaves the empty view visible and no product rows.
        assertEquals(android.view.View.VISIBLE, emptyView.getEmptyView().getVisibility());
        assertEquals(0, rows());
    }
}
