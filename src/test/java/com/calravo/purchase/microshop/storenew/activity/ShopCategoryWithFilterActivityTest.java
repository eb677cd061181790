/*
 * Tests ShopCategoryWithFilterActivity opened for one shop category. The product list lives in the
 * StoreAllProductSortFragment placed in category_fragment_container. choose opens the filter
 * popup, waits for its 4 rows and clicks one, and the list is then checked for the reordered
 * titles. The last part serves /shop/products with an empty list and records each query, to show
 * that the empty view's refresh sends the same sort as the last choice.
 */
package com.calravo.purchase.microshop.storenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.storenew.ShopListTestBase;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CalravoApplication.class)
public class ShopCategoryWithFilterActivityTest extends ShopListTestBase {

    /**
     * shop_id is passed as an int here, while the other shop tests pass a String.
     */
    private static ShopCategoryWithFilterActivity open(int category) {
        return Robolectric.buildActivity(ShopCategoryWithFilterActivity.class, new Intent()
                .putExtra("shop_id", 1001).putExtra("category", category).putExtra("title", "上装")).setup().get();
    }

    private static ListView list(ShopCategoryWithFilterActivity a) {
        return ((StoreAllProductSortFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.category_fragment_container)).getListView();
    }

    /** Opens the sort popup and picks a row; returns the row's view. */
    private View choose(ShopCategoryWithFilterActivity a, int row) throws Exception {
        a.findViewById(R.id.ib_category_filter).performClick();
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.lv_popup_list);
        // The popup rows are laid out on the looper, so the test waits until all 4 exist before
        // clicking.
        waitFor(() -> rows.getChildCount() == 4);
        View view = rows.getChildAt(row);
        rows.performItemClick(view, row, row);
        // Picking a row closes the popup.
        assertFalse(popup.isShowing());
        return view;
    }

    @Test
    public void sortsTheCategory() throws Exception {
        ShopCategoryWithFilterActivity a = open(1);
        assertTrue(shown(a).contains("上装"));
        waitFor(() -> titles(list(a)).equals(List.of("连帽卫衣", "格子衬衫", "针织开衫", "纯棉圆领T恤")));

        // Row 3 toggles the price order. The first pick puts "格子衬衫" first with the descending
        // icon, and the second pick flips the order to put "纯棉圆领T恤" first.
        View price = choose(a, 3);
        waitFor(() -> titles(list(a)).get(0).equals("格子衬衫"));
        assertEquals(R.drawable.search_sort_desc, shadowOf(((ImageView) price.findViewById(R.id.price_sort_icon)).getDrawable()).getCreatedFromResId());
        choose(a, 3);
        waitFor(() -> titles(list(a)).get(0).equals("纯棉圆领T恤"));
        choose(a, 1);
        waitFor(() -> titles(list(a)).equals(List.of("针织开衫", "格子衬衫", "连帽卫衣", "纯棉圆领T恤")));

        // the empty view's refresh repeats the current sort
        List<String> queries = Collections.synchronizedList(new ArrayList<>());
        // From here on every /shop/products request returns an empty product list and stores its
        // query string.
        server.createContext("/shop/products", ex -> {
            queries.add(ex.getRequestURI().getQuery());
            StandInServer.reply(ex, 200, "application/json", "{\"status\":0,\"data\":{\"product_list\":[],\"has_more\":false}}");
        });
        ShopCategoryWithFilterActivity e = open(3);
        waitFor(() -> e.findViewById(R.id.emptyNetworkText).isShown());
        choose(e, 3);
        // Two queries: the first load of category 3 and the request for the chosen sort.
        waitFor(() -> queries.size() == 2);
        ((View) e.findViewById(R.id.emptyNetworkText).getParent()).performClick();
        waitFor(() -> queries.size() == 3);
        // The refresh query carries sort=3, asc=0 and category=3, the same as the last choice. The
        // query is printed if the check fails.
        assertTrue(queries.get(2), queries.get(2).contains("sort=3") && queries.get(2).contains("asc=0") && queries.get(2).contains("category=3"));
    }
}
