/*
 * Tests StoreAllProductSortActivity, whose tabs each hold a StoreAllProductSortFragment found
 * through page(a, sort). The first test pages the first list from 10 to 12 items and back to 10 by
 * pull, uses the header buttons, opens the "perfect" list type and an empty shop. The second keeps
 * a paused StoreActivity alive and toggles the price tab on this screen. It checks that only this
 * screen's price list reorders and that destroying the screen unregisters the page's presenter
 * from EventBus.
 */
package com.calravo.purchase.microshop.storenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.storenew.ShopListTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = CalravoApplication.class)
public class StoreAllProductSortActivityTest extends ShopListTestBase {

    private static StoreAllProductSortActivity open(String shopId) {
        return Robolectric.buildActivity(StoreAllProductSortActivity.class,
                new Intent().putExtra("shop_id", shopId).putExtra("isFav", false)).setup().get();
    }

    @Test
    public void allProducts() throws Exception {
        StoreAllProductSortActivity a = open("1001");
        // Waits until the shop name is shown and the first tab's page exists with rows.
        waitFor(() -> shown(a).contains("小鹿服饰旗舰店") && page(a, 0) != null && page(a, 0).getListView().getCount() > 0);
        assertTrue(shown(a).containsAll(Arrays.asList("人气", "销量", "最新", "价格", "收藏店铺", "联系卖家")));
        ListView list = page(a, 0).getListView();
        assertEquals(Arrays.asList("双肩背包", "帆布鞋", "休闲短裤"), titles(list).subList(0, 3));
        // The first page holds 10 products.
        assertEquals(10, titles(list).size());

        // load more near the end, then pull to refresh starts again at the first page
        list.setSelection(9);
        waitFor(() -> titles(list).size() == 12);
        list.setSelection(0);
        // The pull starts only after the list has scrolled back to its first row.
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pull(a.findViewById(R.id.pull_refresh_listview));
        // Pull to refresh reloads from the first page, so the list drops back to 10 products.
        waitFor(() -> titles(list).size() == 10);

        a.findViewById(R.id.ll_fav_shop).performClick();
        // After favoriting, this screen's button label reads "取消收藏".
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_fav_shop)).getText().toString().equals("取消收藏"));
        a.findViewById(R.id.ll_call_seller).performClick();
        assertEquals("tel:4008001001", shadowOf(a).getNextStartedActivity().getDataString());
        find(a, TopBarView.class).getRightView().getShopCartView().performClick();
        assertEquals(GoodsCartListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The "perfect" list type loads a different set of 3 products into the first tab.
        StoreAllProductSortActivity perfect = Robolectric.buildActivity(StoreAllProductSortActivity.class,
                new Intent().putExtra("shop_id", "1001").putExtra("list_type", "perfect")).setup().get();
        waitFor(() -> page(perfect, 0) != null && titles(page(perfect, 0).getListView()).equals(Arrays.asList("双肩背包", "休闲短裤", "修身牛仔裤")));

        StoreAllProductSortActivity empty = open("1003");
        waitFor(() -> shown(empty).contains("暂无商品"));
    }

    @Test
    public void priceTabTogglesTheOrderOfItsScreenOnly() throws Exception {
        ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("shop_id", "1001")).setup();
        // StoreActivity also holds sort pages. Its price list is kept here to check later that it
        // did not reorder.
        waitFor(() -> page(store.get(), 3) != null && page(store.get(), 3).getListView().getCount() > 0);
        ListView storePrices = page(store.get(), 3).getListView();
        // Paused and stopped but not destroyed, so its fragments and list still exist while the
        // other screen sorts.
        store.pause().stop();
        ActivityController<StoreAllProductSortActivity> all = Robolectric.buildActivity(StoreAllProductSortActivity.class,
                new Intent().putExtra("shop_id", "1001")).setup();
        StoreAllProductSortActivity a = all.get();
        waitFor(() -> page(a, 3) != null && page(a, 3).getListView().getCount() > 0);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) a.findViewById(R.id.all_tabPage);
        ListView prices = page(a, 3).getListView();
        assertEquals("纯棉圆领T恤", titles(prices).get(0));
        // The first click shows the ascending icon and keeps "纯棉圆领T恤" first. The second shows the
        // descending icon and puts "羽绒背心" first.
        tabs.getTab(3).performClick();
        assertEquals(R.drawable.search_sort_asc, shadowOf(tabs.getTab(3).getCompoundDrawables()[2]).getCreatedFromResId());
        waitFor(() -> titles(prices).get(0).equals("纯棉圆领T恤"));
        tabs.getTab(3).performClick();
        assertEquals(R.drawable.search_sort_desc, shadowOf(tabs.getTab(3).getCompoundDrawables()[2]).getCreatedFromResId());
        waitFor(() -> titles(prices).get(0).equals("羽绒背心"));
        // About 300 ms of looper work with no end condition, giving any update aimed at the
        // stopped StoreActivity time to arrive before its order is checked.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("纯棉圆领T恤", titles(storePrices).get(0));
        tabs.getTab(3).performClick();
        waitFor(() -> titles(prices).get(0).equals("纯棉圆领T恤"));
        // The first tab's list keeps its own order while the price tab changes.
        assertEquals("双肩背包", titles(page(a, 0).getListView()).get(0));
        // The presenter is taken before destroy so that its EventBus registration can be checked
        // afterwards.
        Object presenter = page(a, 3).getPresenter();
        all.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(presenter));
    }
}
