/*
 * Drives the store screens from one class, chosen by what the screen attaches: the shop home
 * (loadData fetches the shop, then its modules), a sorted page (parseArguments with sortList set
 * fills products and productBeans for the ProductAdapter from setRefreshView), and the
 * new-products list (setExpandableListView, then loadNewProducts fills groups). Both list loads
 * share page, hasMore and loading, so only one request is in flight at a time. Price taps arrive
 * as SortChangedEvent through EventBus, and generation makes a replaced sort's answer be ignored.
 * Header taps open list screens by class name, carrying shopId and the favourite state.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.presenter.Presenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.app.http.HttpClient;
import com.calravo.purchase.app.http.TypedCallback;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.microshop.adapter.ProductAdapter;
import com.calravo.purchase.microshop.MicroShopConstants;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.StoreAllProductView;
import com.calravo.purchase.microshop.storenew.adapter.ProductGroupAdapter;
import com.calravo.purchase.microshop.storenew.event.SortChangedEvent;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.statistic.event.StatisticTracker;
import com.calravo.purchase.webview.MyWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Presenter of the store screens: loads the shop, its coupons, banners and product modules from
 * the shop server, handles the header's taps, builds the sort tabs and loads the sorted pages.
 * Extras and arguments: "shop_id" (the shop), "sort" (the sort tab of a page), "category" (a
 * category of the shop, 0 for all), "list_type" ("perfect": the selected products only). The
 * new-products list shows groups of new products.
 */
public class ShopPresenter extends Presenter implements StoreInfoView.ShopInfoClickListener {
    public static final String EXTRA_SHOP_ID = "shop_id";
    public static final String EXTRA_IS_FAV = "isFav";
    public static final String ARG_SORT = "sort";
    /** The sort tabs, in the order of the pages (the fourth is price). */
    public static final String[] SORT_TABS = {"人气", "销量", "最新", "价格"};
    /**
     * These screens are started through Intent.setClassName with the string, so openShopList needs
     * no class reference to them.
     */
    private static final String ALL_PRODUCTS_SCREEN = "com.calravo.purchase.microshop.storenew.activity.StoreAllProductSortActivity";
    private static final String NEW_PRODUCTS_SCREEN = "com.calravo.purchase.microshop.storenew.activity.StoreNewProductListActivity";

    private final StoreAllProductView view;
    /**
     * Set only through the two-argument constructor; parseArguments loads products and registers
     * for price events only when it is true.
     */
    private final boolean sortList;
    private EmptyView emptyView;
    private String shopId;
    private ShopModular.ShopData shopData;
    /**
     * Index into SORT_TABS, sent to the server as the sort parameter; 3 is the price tab.
     */
    private int sort;
    /**
     * Sent as asc=1 or asc=0, and changed only by onSortChanged or loadSortedProducts.
     */
    private boolean ascending = true;
    /**
     * The last page received, 0 until the first answer; a load-more asks for page + 1.
     */
    private int page;
    private boolean hasMore;
    /**
     * True while a list request is in flight, and both list loads return early while it is set. A
     * new sort clears it by hand so its first page can start at once.
     */
    private boolean loading;
    private PullToRefreshBase<?> refreshView;
    /**
     * Raw products of a sorted page; productBeans holds their view beans in the same order, and
     * the ListView adapter reads only productBeans.
     */
    private final ArrayList<Product> products = new ArrayList<>();
    private final List<ProductViewBean> productBeans = new ArrayList<>();
    private BaseAdapter adapter;
    private int category;
    /** "perfect": only the shop's selected products. */
    private String listType;
    /** Raised by a new sort, so that the answer of an earlier one is dropped. */
    private int generation;
    private ExpandableListView expandableListView;
    /**
     * Passed by reference to ProductGroupAdapter, so loadNewProducts edits it in place and then
     * notifies the adapter.
     */
    private final ArrayList<ProductListInfo> groups = new ArrayList<>();
    private ProductGroupAdapter groupAdapter;

    public ShopPresenter(StoreAllProductView view) {
        this(false, view);
    }

    /** sortList: the presenter of a sorted product page. */
    public ShopPresenter(boolean sortList, StoreAllProductView view) {
        this.sortList = sortList;
        this.view = view;
    }

    private Activity activity() {
        // The view is either the Activity itself or a Fragment, whose getActivity is null while it
        // is detached; any other view yields null.
        if (view instanceof Activity) {
            return (Activity) view;
        }
        return view instanceof Fragment ? ((Fragment) view).getActivity() : null;
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    public String getShopId() {
        return shopId;
    }

    /** Reads the shop from the extras; extras that name no shop finish the screen. */
    public void parseIntentExtras(Bundle extras) {
        // Reads the id with get rather than getString, so an id put in as a number is also
        // accepted and turned into text; for example, the int 42 becomes "42".
        Object id = extras == null ? null : extras.get(EXTRA_SHOP_ID);
        shopId = id == null ? null : String.valueOf(id);
        listType = extras == null ? null : extras.getString("list_type");
        if (TextUtils.isEmpty(shopId) && activity() != null) {
            Logger.e("ShopPresenter", "no shop in the extras");
            activity().finish();
        }
    }

    /** The all-products screen: the shop from the extras, then its name as the title. */
    public void handleIntent(Intent intent) {
        // Order matters here: loadShopTitle returns at once unless the parse has set shopId first.
        parseIntentExtras(intent.getExtras());
        loadShopTitle();
    }

    public void parseIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * The shop's name as the title of a list screen, and its favourite state for the bottom bar;
     * the all-products screen shows its empty state when the shop has no products.
     */
    private void loadShopTitle() {
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(EXTRA_SHOP_ID, shopId);
        HttpClient.getInstance().get(HttpClient.shopUrl("/shop/info"), params, ShopModular.class,
                new TypedCallback<ShopModular>(ShopModular.class) {
                    @Override
                    public void onResponse(ShopModular response, int id) {
                        // Kept so that later taps (favourite, call seller, openShopList) can read
                        // the shop's state.
                        shopData = response.getData();
                        view.showTitle(shopData.getCn_name());
                        // The empty state is decided here only when no new-products list is
                        // attached, because that screen decides it from its group load. A count
                        // whose all field is 0 shows the empty view; any other count, or a missing
                        // count, hides it.
                        if (expandableListView == null && emptyView != null) {
                            if (shopData.getCount() != null && shopData.getCount().getAll() == 0) {
                                view.showEmptyView();
                            } else {
                                emptyView.hide();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError(e);
                    }
                });
    }

    /** A sorted page: its shop and sort tab; the first page of products loads at once. */
    public void parseArguments(Bundle arguments) {
        // Without arguments nothing is read, so the page keeps sort 0 and loads nothing.
        if (arguments == null) {
            return;
        }
        Object id = arguments.get(EXTRA_SHOP_ID);
        shopId = id == null ? null : String.valueOf(id);
        sort = arguments.getInt(ARG_SORT, 0);
        category = arguments.getInt("category", 0);
        listType = arguments.getString("list_type");
        // Only the price page (sort 3) of a sorted list listens for price changes. The
        // isRegistered check keeps a repeated parseArguments from registering twice, which
        // EventBus rejects.
        if (sortList && sort == 3 && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first page may be requested before setRefreshView runs. loadProducts checks
        // refreshView for null and refreshProductList checks adapter, so the answer is still kept
        // in the lists. It then shows once the adapter is built over them.
        if (sortList && !TextUtils.isEmpty(shopId)) {
            loadProducts(true);
        }
    }

    /** The list of a sorted page shows the presenter's products. */
    public void setRefreshView(PullToRefreshBase<?> refreshView) {
        this.refreshView = refreshView;
        View list = refreshView.getRefreshableView();
        // ExpandableListView extends ListView, so it is excluded by name; it gets its adapter from
        // setExpandableListView instead.
        if (list instanceof ListView && !(list instanceof ExpandableListView)) {
            // The adapter is built over productBeans itself, so later loads only need
            // refreshProductList to show new rows.
            adapter = new ProductAdapter(list.getContext(), productBeans);
            ((ListView) list).setAdapter(adapter);
        }
    }

    /** The shop, then its product modules. */
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put(EXTRA_SHOP_ID, shopId);
        HttpClient.getInstance().get(HttpClient.shopUrl("/shop/info"), params, ShopModular.class,
                new TypedCallback<ShopModular>(ShopModular.class) {
                    @Override
                    public void onResponse(ShopModular response, int id) {
                        // A missing body goes through onError, so the empty view and the message
                        // appear just as they do for a network failure.
                        if (response == null || response.getData() == null) {
                            onError(null, new IllegalStateException("no shop"), id);
                            return;
                        }
                        shopData = response.getData();
                        if (emptyView != null) {
                            emptyView.hide();
                        }
                        view.showStoreInfo(shopData);
                        view.showCoupon(shopData.getCoupon());
                        view.showShopActivity(shopData.getShop_activity_info());
                        view.loadPreProductUrl(shopData.getPre_product_url());
                        // Product modules are requested only after the shop has loaded, so a
                        // failed shop call never shows modules without a header.
                        loadProductModules();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError(e);
                    }
                });
    }

    private void loadProductModules() {
        Map<String, String> params = new HashMap<>();
        params.put(EXTRA_SHOP_ID, shopId);
        HttpClient.getInstance().get(HttpClient.shopUrl("/shop/product_list"), params, ProductListModular.class,
                new TypedCallback<ProductListModular>(ProductListModular.class) {
                    @Override
                    public void onResponse(ProductListModular response, int id) {
                        if (response != null && response.getData() != null) {
                            view.showProductList(response.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed module load only shows a message; the shop header bound by the
                        // first call stays.
                        view.showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Shared failure path: it logs, turns the empty view (when one is set) to its empty state, and
     * shows the exception message.
     */
    private void showError(Exception e) {
        Logger.e("ShopPresenter", e.getMessage());
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        view.showMessage(e.getMessage());
    }

    public void onShopInfoBound() {
        StatisticTracker.onEvent("store_show");
    }

    public void refreshProductList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The sort tabs and their pages, built once per pager. */
    public void setupViewPager(FragmentManager fm, PagerSlidingTabStrip tabStrip, MagicHeaderViewPager pager) {
        // The MagicHeaderViewPager wraps a plain ViewPager, and that inner pager is what gets the
        // adapter.
        initPager(fm, tabStrip, pager.getViewPager());
    }

    public void initPager(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager pager) {
        // A pager that already has an adapter is left alone, so calling setup again does not
        // rebuild the pages.
        if (pager.getAdapter() != null) {
            return;
        }
        // With the limit equal to the tab count, all four pages stay alive, so each page and its
        // loaded products survive tab switches.
        pager.setOffscreenPageLimit(SORT_TABS.length);
        pager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a new fragment holding the shop, its position as the sort index and
                // listType, the same keys parseArguments reads. No category is put in, so each
                // page shows the whole shop.
                StoreAllProductSortFragment page = new StoreAllProductSortFragment();
                Bundle args = new Bundle();
                args.putString(EXTRA_SHOP_ID, shopId);
                args.putInt(ARG_SORT, position);
                args.putString("list_type", listType);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return SORT_TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return SORT_TABS[position];
            }
        });
        tabStrip.setViewPager(pager);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void loadMore() {
        // The attached list decides which load runs: an expandable list means the new-products
        // screen.
        if (expandableListView != null) {
            loadNewProducts(false);
        } else {
            loadProducts(false);
        }
    }

    /** A tap on the price tab of the screen in front: its price page loads again in the order it sets. */
    @Subscribe
    public void onSortChanged(SortChangedEvent event) {
        // Every registered price page shares the default EventBus. A page whose fragment is not
        // resumed ignores the event, so only the page in front reloads.
        if (view instanceof Fragment && !((Fragment) view).isResumed()) {
            return;
        }
        if (event.getTabIndex() == sort) {
            ascending = event.getPriceStatus() == MicroShopConstants.PriceStatus.priceAsc;
            // Raising generation makes the callbacks of a load already in flight return without
            // effect. Clearing loading lets the new first page start at once.
            generation++;
            loading = false;
            loadProducts(true);
        }
    }

    /** The page has gone away: no price tap reaches it any more. */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The new-products list shows the presenter's groups. */
    public void setExpandableListView(ExpandableListView listView) {
        expandableListView = listView;
        groupAdapter = new ProductGroupAdapter(listView.getContext(), groups);
        listView.setAdapter(groupAdapter);
    }

    /** One page of the shop's new-product groups; refresh starts again at page 1. */
    public void loadNewProducts(final boolean refresh) {
        // A refresh always runs unless a load is in flight. A later page is skipped once a page
        // has arrived and the server reported has_more false. Before the first answer page is 0
        // and hasMore is still false, which is why page > 0 is also required.
        if (loading || (!refresh && page > 0 && !hasMore)) {
            return;
        }
        loading = true;
        // For example, after page 2, a load-more asks for page 3 and a refresh asks for page 1.
        final int next = refresh ? 1 : page + 1;
        Map<String, String> params = new HashMap<>();
        params.put(EXTRA_SHOP_ID, shopId);
        params.put("page", String.valueOf(next));
        HttpClient.getInstance().get(HttpClient.shopUrl("/shop/new_products"), params, JSONObject.class,
                new TypedCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        loading = false;
                        JSONObject data = response.getJSONObject("data");
                        // page moves only when an answer arrives, so after a failed request the
                        // next load asks for the same page again.
                        page = next;
                        hasMore = data.getBooleanValue("has_more");
                        if (refresh) {
                            // Groups are cleared only once the answer is in, so the old list stays
                            // on screen while a refresh is pending.
                            groups.clear();
                        }
                        groups.addAll(data.getJSONArray("list").toJavaList(ProductListInfo.class));
                        groupAdapter.notifyDataSetChanged();
                        if (emptyView != null) {
                            emptyView.hide();
                        }
                        if (groups.isEmpty()) {
                            refreshView.onRefreshComplete();
                            view.showEmptyView();
                        } else {
                            view.showProductGroups(groups);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading = false;
                        refreshView.onRefreshComplete();
                        showError(e);
                    }
                });
    }

    /** One page of the shop's products in this presenter's sort; refresh starts again at page 1. */
    public void loadProducts(final boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        final int next = refresh ? 1 : page + 1;
        // The generation at request time. A later sort change raises the field, and both callbacks
        // compare against this copy to drop a stale answer. That leaves loading as the newer
        // request set it.
        final int gen = generation;
        Map<String, String> params = new HashMap<>();
        params.put(EXTRA_SHOP_ID, shopId);
        params.put(ARG_SORT, String.valueOf(sort));
        params.put("asc", ascending ? "1" : "0");
        params.put("page", String.valueOf(next));
        // Category 0 means the whole shop, so the parameter is left out; list_type is sent only
        // when one was given, such as "perfect".
        if (category > 0) {
            params.put("category", String.valueOf(category));
        }
        if (listType != null) {
            params.put("list_type", listType);
        }
        HttpClient.getInstance().get(HttpClient.shopUrl("/shop/products"), params, JSONObject.class,
                new TypedCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (gen != generation) {
                            return;
                        }
                        loading = false;
                        JSONObject data = response.getJSONObject("data");
                        List<Product> list = data.getJSONArray("product_list").toJavaList(Product.class);
                        page = next;
                        hasMore = data.getBooleanValue("has_more");
                        if (refresh) {
                            products.clear();
                            productBeans.clear();
                        }
                        // The copied page is what showProducts receives, while products and
                        // productBeans hold every page so far. For example, pages of 20 and 15
                        // leave 35 in each list and pass 15 to the view.
                        ArrayList<Product> loaded = new ArrayList<>(list);
                        products.addAll(loaded);
                        productBeans.addAll(ProductViewBean.Factory.create(loaded));
                        refreshProductList();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        if (emptyView != null) {
                            emptyView.hide();
                        }
                        // Emptiness is judged on all loaded products, so an empty later page after
                        // full ones does not show the empty view.
                        if (products.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showProducts(loaded);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (gen != generation) {
                            return;
                        }
                        loading = false;
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        showError(e);
                    }
                });
    }

    /** A sorted load of a category of the shop (the fourth sort is price, in the given order). */
    public void loadSortedProducts(int sortIndex, int shopId, int categoryId, boolean ascending) {
        // Replaces the page's shop, sort, category and order before loading, so the request
        // follows this call rather than the arguments. The generation bump and the loading reset
        // work as in onSortChanged.
        this.shopId = String.valueOf(shopId);
        this.sort = sortIndex;
        this.category = categoryId;
        this.ascending = ascending;
        generation++;
        loading = false;
        loadProducts(true);
    }

    /**
     * hasMore() then reports false, and loadNewProducts refuses later pages until a refresh.
     */
    public void onEmptyViewShown() {
        hasMore = false;
    }

    /** The top bar's text button; the store screens show none. */
    public void onRightTextClick() {
    }

    public void onTopBarRightClick() {
        onRightTextClick();
    }

    /** Starts a screen with the extras; finishCurrent also closes the current one. */
    public void openActivity(Class<?> screen, boolean finishCurrent, Bundle extras) {
        // Extras are copied into the intent only when given; the host activity both starts the
        // screen and, when asked, finishes itself.
        Activity activity = activity();
        Intent intent = new Intent(activity, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }

    /** The product's page. */
    public void openProduct(Product product) {
        MyWebViewActivity.start(activity(), product.getTitle(), product.getDetail_url());
    }

    private void openShopList(String screen, String listType) {
        Intent intent = new Intent().setClassName(activity(), screen);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        // The favourite state travels with the intent; before the shop has loaded it is sent as
        // false.
        intent.putExtra(EXTRA_IS_FAV, shopData != null && shopData.isIsFav());
        if (listType != null) {
            intent.putExtra("list_type", listType);
        }
        activity().startActivity(intent);
    }

    @Override
    public void onAllPdClick(View v) {
        openShopList(ALL_PRODUCTS_SCREEN, null);
    }

    @Override
    public void onNewPdClick(View v) {
        openShopList(NEW_PRODUCTS_SCREEN, null);
    }

    /** The shop's selected ("perfect") products: the all-products screen, limited to them. */
    @Override
    public void onInspectionPdClick(View v) {
        openShopList(ALL_PRODUCTS_SCREEN, "perfect");
    }

    /** Toggles the favourite on the server; the header is bound again with the new state and count. */
    @Override
    public void onFavShopClick(View v) {
        if (shopData == null) {
            return;
        }
        Map<String, String> form = new HashMap<>();
        form.put(EXTRA_SHOP_ID, shopId);
        // Asks for the opposite of the current state: 0 removes the favourite and 1 adds it.
        form.put("fav", shopData.isIsFav() ? "0" : "1");
        HttpClient.getInstance().post(HttpClient.shopUrl("/shop/fav"), form, ShopModular.class,
                new TypedCallback<ShopModular>(ShopModular.class) {
                    @Override
                    public void onResponse(ShopModular response, int id) {
                        // Only the state and the count are copied from the answer into the held
                        // shopData, so the rest of the loaded shop is kept for the rebind.
                        shopData.setIsFav(response.getData().isIsFav());
                        shopData.setIsFavNum(response.getData().getIsFavNum());
                        view.showStoreInfo(shopData);
                        view.updateFavShop(shopData.isIsFav());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showMessage(e.getMessage());
                    }
                });
    }

    /** Dials the seller's phone. */
    @Override
    public void onCallSellerClick(View v) {
        if (shopData == null || TextUtils.isEmpty(shopData.getPhone())) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        activity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopData.getPhone())));
    }
}
