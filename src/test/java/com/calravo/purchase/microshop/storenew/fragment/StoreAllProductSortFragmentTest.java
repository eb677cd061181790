/*
 * Robolectric test of the sort pages on StoreActivity's home. Each page holds its own list of ten
 * products in a different order, and pull-to-refresh is turned off on them. Only the page
 * currently shown reacts to its list's end by loading more, and a shop with no products shows the
 * empty notice inside the page's list.
 */
package com.calravo.purchase.microshop.storenew.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.storenew.ShopListTestBase;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CalravoApplication.class)
public class StoreAllProductSortFragmentTest extends ShopListTestBase {

    @Test
    public void sortPagesOfTheStoreHome() throws Exception {
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("shop_id", "1001")).setup().get();
        // Pages 2 and 3 are waited on explicitly, so all four pages have their first ten rows
        // before their orders are compared.
        waitFor(() -> page(a, 3) != null && titles(page(a, 3).getListView()).size() == 10 && titles(page(a, 2).getListView()).size() == 10);
        assertEquals(List.of("双肩背包", "帆布鞋", "休闲短裤"), titles(page(a, 0).getListView()).subList(0, 3));
        assertEquals(List.of("棒球帽", "休闲短裤", "针织开衫"), titles(page(a, 1).getListView()).subList(0, 3));
        assertEquals(List.of("羽绒背心", "运动袜三双装", "双肩背包"), titles(page(a, 2).getListView()).subList(0, 3));
        assertEquals(List.of("纯棉圆领T恤", "修身牛仔裤", "针织开衫"), titles(page(a, 3).getListView()).subList(0, 3));
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) page(a, 0).getView().findViewById(R.id.pull_refresh_listview);
        // Refreshing is left to the store screen, so the page's own pull-to-refresh view is
        // disabled.
        assertEquals(PullToRefreshBase.Mode.DISABLED, refresh.getMode());

        // near the end, only the page the user sees loads more
        page(a, 1).onBackWardPositionVisible();
        page(a, 0).onBackWardPositionVisible();
        waitFor(() -> titles(page(a, 0).getListView()).size() == 12);
        // The pause and the looper drain give any stray page-1 load time to land, so that its
        // count still being 10 means no load was started.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(10, titles(page(a, 1).getListView()).size());

        // a shop without products shows the empty notice in the page's list
        StoreActivity empty = Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("shop_id", "1003")).setup().get();
        // The empty notice is looked up among the list's own views, not in a separate empty view.
        waitFor(() -> page(empty, 0) != null && views(page(empty, 0).getListView()).stream()
                .anyMatch(v -> v.getId() == R.id.emptyNetworkText && v.isShown()));
    }
}
