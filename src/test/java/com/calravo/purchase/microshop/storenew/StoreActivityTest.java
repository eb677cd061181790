/*
 * Runs StoreActivity against the shops the server knows. Shop 1001 is a full shop with banner, web
 * section and a 4-item grid. Shop 1002 is a plain shop. A missing id finishes the screen, and the
 * unknown id 9999 ends on the network-error view. start only builds the activity, while open also
 * waits until the "人气" tab label is visible, which happens once the shop has loaded. The tests
 * then check the header buttons' intents, the top bar's fade with scrolling, a pull that reloads
 * server data, and the top bar's buttons.
 */
package com.calravo.purchase.microshop.storenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpClient;
import com.calravo.purchase.app.view.topbarview.TopBarRightView;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest extends ShopListTestBase {
    /**
     * Builds and resumes the activity without waiting for any reply.
     */
    private static StoreActivity start(String shopId) {
        return Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("shop_id", shopId)).setup().get();
    }

    private static StoreActivity open(String shopId) throws Exception {
        StoreActivity a = start(shopId);
        waitFor(() -> shown(a).contains("人气"));
        return a;
    }

    private static String text(StoreActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openingShowsLoadingThenTheShop() throws Exception {
        // The socket is bound but never accepts, so the request hangs and the loading spinner
        // stays up long enough to be seen. The property goes back to the real server before the
        // socket closes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(HttpClient.SHOP_URL_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            View empty = start("1001").findViewById(R.id.emptyView);
            assertTrue(views(empty).stream().anyMatch(v -> v instanceof ProgressBar && v.isShown()));
            System.setProperty(HttpClient.SHOP_URL_PROPERTY, StandInServer.url(server));
        }

        StoreActivity a = open("1001");
        // Passing the shown texts as the message prints the full list if any expected text is
        // missing.
        assertTrue(shown(a).toString(), shown(a).containsAll(Arrays.asList("小鹿服饰旗舰店", "128人已收藏", "收藏店铺",
                "98%", "4.8", "4.9", "4.7", "12", "4", "3", "¥10  满99元可用", "本周热卖", "店长推荐", "人气", "价格")));
        assertTrue(a.findViewById(R.id.store_banner_container).isShown());
        assertTrue(a.findViewById(R.id.webview).isShown());
        assertEquals(4, find(a, GridView.class).getAdapter().getCount());

        StoreActivity plain = open("1002");
        assertTrue(shown(plain).containsAll(Arrays.asList("木子家居", "已收藏", "8人已收藏", "掌柜推荐")));
        assertTrue(!plain.findViewById(R.id.store_banner_container).isShown() && !plain.findViewById(R.id.webview).isShown());

        // Without a shop_id the activity finishes at once.
        assertTrue(Robolectric.buildActivity(StoreActivity.class, new Intent()).setup().get().isFinishing());
        StoreActivity unknown = start("9999");
        // An id the server does not know ends on the network-error text.
        waitFor(() -> unknown.findViewById(R.id.emptyNetworkText).isShown());
    }

    @Test
    public void headerActions() throws Exception {
        StoreActivity a = open("1001");
        a.findViewById(R.id.ll_fav_shop).performClick();
        // A favorite click raises the count from 128 to 129 and changes the label, once the reply
        // arrives.
        waitFor(() -> text(a, R.id.tv_fav_count).equals("129人已收藏"));
        assertEquals("已收藏", text(a, R.id.tv_fav_shop));

        a.findViewById(R.id.ll_all_pd).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertTrue(all.getComponent().getClassName().endsWith(".StoreAllProductSortActivity"));
        // After favoriting, the all-products screen is opened with isFav true.
        assertTrue(all.getBooleanExtra("isFav", false));
        a.findViewById(R.id.ll_new_pd).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith(".StoreNewProductListActivity"));
        a.findViewById(R.id.ll_call_seller).performClick();
        // The call button starts a dial intent with the shop's phone number.
        assertEquals("tel:4008001001", shadowOf(a).getNextStartedActivity().getDataString());

        // The right view's first child opens the shop's info page in MyWebViewActivity.
        find(a, TopBarRightView.class).getChildAt(0).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(((WebViewParams) info.getSerializableExtra("params")).getUrl().endsWith("/shop/page?shop_id=1001"));

        GridView grid = find(a, GridView.class);
        // The grid item at position 1 opens product a2 in the web view.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        WebViewParams product = (WebViewParams) shadowOf(a).getNextStartedActivity().getSerializableExtra("params");
        assertTrue(product.getUrl().endsWith("/shop/item?product_id=a2"));

        StoreActivity plain = open("1002");
        // The plain shop hides the info button, and its template grid opens another shop's
        // StoreActivity instead of a web page.
        assertTrue(!find(plain, TopBarRightView.class).getChildAt(0).isShown());
        GridView templated = find(plain, GridView.class);
        templated.performItemClick(templated.getChildAt(1), 1, 1);
        Intent shop = shadowOf(plain).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1001", shop.getStringExtra("shop_id"));
    }

    @Test
    public void topBar() throws Exception {
        StoreActivity a = open("1001");
        TopBarView bar = find(a, TopBarView.class);
        ScrollView scroller = find(a, ScrollView.class);
        // The bar fades in over the background image height minus the bar height, with alpha = 255
        // * scroll / range. For example, with a range of 400, a scroll to 300 gives 255 * 300 /
        // 400 = 191.25, which is cut to 191. At twice the range the alpha stays at 255.
        int range = a.findViewById(R.id.iv_shop_bg).getHeight() - bar.getHeight();
        scroller.scrollTo(0, range * 3 / 4);
        assertEquals((int) (255f * (range * 3 / 4) / range), bar.getBackground().getAlpha());
        scroller.scrollTo(0, range * 2);
        assertEquals(255, bar.getBackground().getAlpha());

        // pulling the header down reloads the shop: a change made on the server shows up
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.url(server) + "/shop/fav").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write("shop_id=1001&fav=1".getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        // The drag starts with the scroller at its top, so it pulls the header rather than
        // scrolling content.
        scroller.scrollTo(0, 0);
        pull(scroller);
        waitFor(() -> text(a, R.id.tv_fav_count).equals("129人已收藏"));

        TopBarRightView right = bar.getRightView();
        right.getShopCartView().performClick();
        assertEquals(GoodsCartListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        right.getMessageView().performClick();
        // The message button opens a popup menu that includes the home entry.
        android.widget.PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing() && menu.getContentView().findViewById(R.id.more_menu_home).isShown());
        // The left text in the top bar finishes the activity.
        bar.getLeftView().getLeftTextView().performClick();
        assertTrue(a.isFinishing());
    }
}
