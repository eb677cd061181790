/*
 * Robolectric tests for StoreFullCutActivity in its two roles, driven only through its intent
 * extras and the views it inflates. With only an activity id it is a paged product list with a
 * pull-to-refresh, a description header and a cart button. With isGiftSelect it becomes a one-page
 * gift picker: exactly one gift cell is checked at a time, and back hands the checked product to
 * the caller. With isPromotion as well, the right button opens another copy of the list instead.
 * The helpers read the title, body row count and bound gift cells, which is what the assertions
 * compare against the server's replies.
 */
package com.calravo.purchase.microshop.storenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.ShopListTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = CalravoApplication.class)
public class StoreFullCutActivityTest extends ShopListTestBase {

    /**
     * setup() runs create, start and resume, so the first page load has begun by the time the
     * activity is returned.
     */
    private static StoreFullCutActivity start(Intent intent) {
        return Robolectric.buildActivity(StoreFullCutActivity.class, intent).setup().get();
    }

    private static TopBarView bar(StoreFullCutActivity a) {
        return find(a, TopBarView.class);
    }

    private static String title(StoreFullCutActivity a) {
        return bar(a).getMiddleView().getTitleView().getText().toString();
    }

    /**
     * Returns -1 while no adapter is set, so a wait for a real count such as 5 cannot pass before
     * the list is bound. Header views are excluded, so an adapter count of 6 with one header gives
     * 5.
     */
    private static int rows(StoreFullCutActivity a) {
        ListAdapter adapter = a.getListView().getAdapter();
        return adapter == null ? -1 : adapter.getCount() - a.getListView().getHeaderViewsCount();
    }

    /** The gift cells as the list binds them: "title:checked" for each gift. */
    private static List<String> gifts(StoreFullCutActivity a, List<View> cells) {
        ListView list = a.getListView();
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                if (cell.getVisibility() == View.VISIBLE && cell.findViewById(R.id.give_item_check) != null) {
                    out.add(((TextView) cell.findViewById(R.id.give_item_title)).getText() + ":"
                            + ((CheckBox) cell.findViewById(R.id.give_item_check)).isChecked());
                    cells.add(cell);
                }
            }
        }
        return out;
    }

    @Test
    public void browsePagesRefreshesAndOpensCart() throws Exception {
        StoreFullCutActivity a = start(new Intent().putExtra("activity_id", "m1"));
        // The first page of list m1 holds five products.
        waitFor(() -> rows(a) == 5);
        assertEquals("夏装满199减20", title(a));
        TextView desc = a.findViewById(R.id.zdm_inner_header_des);
        assertTrue(desc.isShown() && desc.getText().toString().equals("全场满199元减20元，上不封顶"));
        View image = a.findViewById(R.id.zdm_inner_header_image);
        // The header image's height is a third of its width, so a width of 1080 gives a height of
        // 360 under int division.
        assertEquals(image.getLayoutParams().width / 3, image.getLayoutParams().height);
        // Outside gift selection the right text button stays hidden and the cart view is used
        // instead.
        assertFalse(bar(a).getRightView().getRightTextView().isShown());

        ListView list = a.getListView();
        // Selecting the last row brings the list's end into view, which loads the next page and
        // takes the body from 5 rows to 7.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> rows(a) == 7);

        PullToRefreshListView ptr = find(a, PullToRefreshListView.class);
        // The list is put back at its top and the main looper is drained before the pull, so the
        // refresh starts from the first row and replaces both pages with page one.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        pull(ptr);
        waitFor(() -> rows(a) == 5);

        // The cart view opens the goods cart screen rather than finishing this one.
        bar(a).getRightView().getShopCartView().performClick();
        assertEquals(GoodsCartListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrFailedLoadShowsEmptyViewAndStopsRefresh() throws Exception {
        // An id whose list is empty and an id that fails to load end in the same state: the empty
        // view is shown, the generic title is used and pulling is turned off.
        for (String id : new String[] {"m2", "nosuch"}) {
            StoreFullCutActivity a = start(new Intent().putExtra("activity_id", id));
            EmptyView empty = (EmptyView) a.findViewById(R.id.emptyView);
            waitFor(() -> empty.getEmptyView().isShown());
            assertEquals("活动", title(a));
            assertEquals(PullToRefreshBase.Mode.DISABLED,
                    find(a, PullToRefreshListView.class).getMode());
        }
    }

    @Test
    public void giftSelectAndPromotionMode() throws Exception {
        ProductModel last = new ProductModel();
        last.setProduct_id("g1");
        // The product passed under this key is treated as the gift already chosen in the cart.
        StoreFullCutActivity a = start(new Intent().putExtra("activity_id", "m1").putExtra("isGiftSelect", true)
                .putExtra("product_selected_in_buy_give_in_goods_cart", last));
        waitFor(() -> rows(a) == 5);
        // Gift selection shows one fixed page, so pull-to-refresh is off.
        assertEquals(PullToRefreshBase.Mode.DISABLED, find(a, PullToRefreshListView.class).getMode());
        assertEquals("去结算", bar(a).getRightView().getRightTextView().getText().toString());
        assertFalse(bar(a).getRightView().getShopCartView().isShown());
        assertEquals("请选择赠品", ((TextView) a.findViewById(R.id.zdm_inner_header_des)).getText().toString());
        // Adapter position 1 is the first row after the header and carries the group's threshold
        // title.
        assertEquals("满99元选一件赠品", ((TextView) a.getListView().getAdapter().getView(1, null, a.getListView())
                .findViewById(R.id.give_group_title)).getText().toString());
        List<View> cells = new ArrayList<>();
        // Two cells share the title 折叠雨伞, so a gift is told apart by its position in this list and
        // not by its title.
        assertEquals("[旅行收纳袋:true, 保温水杯:false, 折叠雨伞:false, 折叠雨伞:false, 蓝牙耳机:false]", gifts(a, cells).toString());

        // Tapping an unchecked cell moves the single check to it and clears the one that was
        // checked before.
        cells.get(1).performClick();
        assertEquals("[旅行收纳袋:false, 保温水杯:true, 折叠雨伞:false, 折叠雨伞:false, 蓝牙耳机:false]", gifts(a, cells).toString());

        ProductBaseBean sku = new ProductBaseBean();
        sku.setProduct_id("g4");
        sku.setSku_values("黑色");
        // A result code of 1 with a chosen sku checks the gift that the sku's product id names,
        // here the last cell, and clears the others.
        a.onActivityResult(0, 1, new Intent().putExtra("sku", sku));
        assertEquals("[旅行收纳袋:false, 保温水杯:false, 折叠雨伞:false, 折叠雨伞:false, 蓝牙耳机:true]", gifts(a, cells).toString());

        // Back returns result code 1 with the chosen product and its sku values, sets refreshOrNot
        // to false, and finishes the activity.
        a.onBackPressed();
        assertEquals(1, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        ProductModel chosen = (ProductModel) result.getSerializableExtra("product_selected_in_buy_give_in_goods_cart");
        assertEquals("g4", chosen.getProduct_id());
        assertEquals("黑色", chosen.getSku_values());
        assertFalse(result.getBooleanExtra("refreshOrNot", true));
        assertTrue(a.isFinishing());

        // in promotion mode the right button goes on choosing more
        StoreFullCutActivity p = start(new Intent().putExtra("activity_id", "m1").putExtra("isGiftSelect", true)
                .putExtra("isPromotion", true));
        waitFor(() -> rows(p) == 5);
        assertEquals("满99元、满199元可任选一件赠品", ((TextView) p.findViewById(R.id.zdm_inner_header_des)).getText().toString());
        TextView right = bar(p).getRightView().getRightTextView();
        assertEquals("继续凑单", right.getText().toString());
        // The button opens a plain list for the same activity id with isGiftSelect false, and the
        // picker stays open.
        right.performClick();
        Intent more = shadowOf(p).getNextStartedActivity();
        assertEquals(StoreFullCutActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("m1", more.getStringExtra("activity_id"));
        assertFalse(more.getBooleanExtra("isGiftSelect", false));
        assertFalse(p.isFinishing());
    }
}
