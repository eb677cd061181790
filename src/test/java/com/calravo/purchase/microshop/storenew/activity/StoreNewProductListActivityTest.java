/*
 * Robolectric test for StoreNewProductListActivity, which shows a shop's new products as date
 * groups in an expandable list under a shop header. The test waits for both pages to arrive with
 * every group expanded, refreshes by pulling, then toggles the favourite button and starts a call.
 * A second shop with no new products must show the empty notice.
 */
package com.calravo.purchase.microshop.storenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calravo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.storenew.ShopListTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = CalravoApplication.class)
public class StoreNewProductListActivityTest extends ShopListTestBase {

    /**
     * isFav false makes the favourite button start in its "add" state, so one tap turns its label
     * into 取消收藏.
     */
    private static StoreNewProductListActivity open(String shopId) {
        return Robolectric.buildActivity(StoreNewProductListActivity.class,
                new Intent().putExtra("shop_id", shopId).putExtra("isFav", false)).setup().get();
    }

    @Test
    public void newProductGroups() throws Exception {
        StoreNewProductListActivity a = open("1001");
        PullToRefreshExpandableListView refresh = (PullToRefreshExpandableListView) a.findViewById(R.id.pull_refresh_expandable_listview);
        ExpandableListView list = refresh.getRefreshableView();
        // the first page holds two groups; the list's end is in sight at once, so the next page follows
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4 && list.isGroupExpanded(3));
        for (int i = 0; i < 4; i++) {
            assertTrue(list.isGroupExpanded(i));
        }
        // The shop name, the group date labels, a product title and the favourite label must all
        // be on screen together.
        waitFor(() -> shown(a).containsAll(Arrays.asList("小鹿服饰旗舰店", "11月28日上新", "双肩背包", "11月19日上新", "收藏店铺")));

        // The pull must set the refreshing flag at once. The second wait checks that the refresh
        // ends and that the list rebuilds to the same four groups.
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);

        a.findViewById(R.id.ll_fav_shop).performClick();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_fav_shop)).getText().toString().equals("取消收藏"));
        a.findViewById(R.id.ll_call_seller).performClick();
        // The call button starts a dial intent carrying the shop's phone number as a tel: URI.
        assertEquals("tel:4008001001", shadowOf(a).getNextStartedActivity().getDataString());

        StoreNewProductListActivity empty = open("1003");
        waitFor(() -> shown(empty).contains("暂无新品"));
    }
}
