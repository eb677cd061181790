/*
 * Shows a shop's products in a pull-to-refresh list. When hosted by
 * ShopCategoryWithFilterActivity, it also offers a popup of four sort options that reload the list
 * in the chosen order. A ShopPresenter built with true receives the fragment arguments, the empty
 * view and the refresh view. It is driven by pull-down refresh (loadProducts), the
 * backward-position trigger (loadMore), and sort requests (loadSortedProducts). onCreate copies
 * the host's category group and filter button and builds the sort items. onViewCreated builds the
 * list only once, and onActivityCreated builds the popup. The popup click, requestSort, reloadSort
 * and the empty-view retry all share sortIndex, ascending and sortItems.
 */
package com.calravo.purchase.microshop.storenew.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calravo.core.presenter.Presenter;
import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.ui.BaseUi;
import com.calravo.core.ui.RefreshableUi;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewVisibilityUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.empty.EmptyViewHelper;
import com.calravo.purchase.app.view.empty.EmptyViewListener;
import com.calravo.purchase.app.view.mhvp.BackWardPositionListener;
import com.calravo.purchase.app.view.mhvp.InnerListView;
import com.calravo.purchase.app.view.mhvp.ListPosition;
import com.calravo.purchase.app.view.mhvp.PullToRefreshInnerListView;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.model.SortItem;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryWithFilterActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.adapter.SortAdapter;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;
import com.calravo.purchase.microshop.storenew.StoreAllProductView;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.statistic.event.StatisticTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺全部商品排序列表
 */
public class StoreAllProductSortFragment extends BaseCoreMVPFragment implements PullToRefreshBase.OnBackWardPositionVisibleListener, PullToRefreshBase.OnRefreshListener<InnerListView>,
        BackWardPositionListener, StoreAllProductView {

    private View rootView;
	private PullToRefreshInnerListView refreshListView;    //刷新listview
	private InnerListView listView;
    /**
     * Set from setUserVisibleHint; onBackWardPositionVisible() checks it so that only the visible page loads more.
     */
    public boolean userVisible;
    /**
     * The scroll-position binding can arrive through setListPosition before the list exists.
     * initListView applies whatever value is held by then.
     */
    private ListPosition listPosition;
    private int pinnedPosition;
    private EmptyView emptyView;
    /**
     * Created once, in showSortPopup. toggleSortPopup relies on it being built already.
     */
    private PopupWindow sortPopup;
    /**
     * The price sort direction, which starts true. Choosing price (index 3) flips it before the
     * request. So the first price tap sends false and shows the descending icon, and the second
     * tap sends true.
     */
    private boolean ascending = true;
    private ImageButton filterButton;
    /**
     * The row last picked in the popup, starting at 0. The empty-view retry reuses it.
     */
    private int sortIndex;
    /**
     * The order of entries matters: index 3 must be price, because requestSort toggles direction
     * only for index 3.
     */
    private List<SortItem> sortItems = new ArrayList<>();
    /**
     * Copied from the host in initFromActivity. It stays null under any other host, and then
     * requestSort and reloadSort do nothing.
     */
    private ShopCategoryGroup categoryGroup;
    private ArrayList<ShopCategory> categories;

    @Override
    protected BaseUi getUi() {
        return getStoreView();
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that onBackWardPositionVisible can ignore triggers while this page is not
        // shown to the user.
        this.userVisible = isVisibleToUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sort items are built once per fragment instance. initFromActivity reads the host, which
        // is attached by onCreate.
        initSortItems();         //获取支持的排序方式
        initFromActivity();
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and returned again if the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_inspection_product, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listView check keeps the list and its listeners from being set up twice when the
        // same root view is reused.
        if (listView == null) {
            initListView();
            ((ShopPresenter) getPresenter()).parseArguments(getArguments());
        }
    }

    private void initListView() {
        refreshListView = (PullToRefreshInnerListView) rootView.findViewById(R.id.pull_refresh_listview);   //获取刷新listview
        // onBackWardPositionVisible() fires when backward position 2 is reached.
        refreshListView.setBackWardPosition(2);
        refreshListView.setOnBackWardPositionVisibleListener(this);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setShowIndicator(false);
        // Inside StoreActivity pull-down is disabled; under any other host, pull from the start is
        // enabled.
        if(getActivity() != null && getActivity() instanceof StoreActivity){
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        emptyView= (EmptyView) rootView.findViewById(R.id.emptyView);   //空白view
        ((ShopPresenter) getPresenter()).setEmptyView(emptyView);

        if (emptyView != null) {
            // Loading shows until the presenter reports products or an empty result.
            emptyView.showLoading();
        }
        emptyView.setColumnNumber(2);
        emptyView.setTopWay(EmptyView.TopWay.STRAIGHT_TO_START);
        listView = refreshListView.getRefreshableView();
        listView.setBackgroundColor(getResources().getColor(R.color.color_white));
        // Applies any position binding set earlier through setListPosition. If none was set, these
        // are still null and 0.
        listView.bindListPosition(listPosition, pinnedPosition);
        ((ShopPresenter) getPresenter()).setRefreshView(refreshListView);   //设置shopPresenter的 ptr
    }

    @Override
    public void onRefresh(PullToRefreshBase<InnerListView> refreshView) {
        ((ShopPresenter) getPresenter()).loadProducts(true);
    }

    protected ShopPresenter newPresenter() {
        return new ShopPresenter(true, getStoreView());
    }

    protected StoreAllProductView getStoreView() {
        return this;
    }

    @Override
    public int onCreateContentView() {
        return 0;
    }

    @Override
    public void onInitViews() {
    }

    @Override
    public void onSetViewListeners() {
    }

    @Override
    public void showStoreInfo(StoreInfoView.ShopInfo shopInfo) {

    }

    @Override
    public void showCoupon(TempleCoupon tempCoupon) {

    }

    @Override
    public void showProductList(ProductListModular.ProductListData productListData) {
    }

    @Override
    public void showProducts(ArrayList<Product> productList) {
        // Here showProducts only ends the refresh spinner.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void updateFavShop(boolean isFav) {

    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public ListView getListView() {
        return listView;

    }

    @Override
    public RefreshableUi getRefreshableView() {

        // This fragment returns no RefreshableUi.
        return null;
    }

    @Override
    public void onBackWardPositionVisible() {
        // Both conditions must hold: the page must be visible and the presenter must report more
        // data. Hidden pages and exhausted lists therefore never call loadMore.
        if (userVisible) {
            if (((ShopPresenter) getPresenter()).hasMore()) {
                ((ShopPresenter) getPresenter()).loadMore();
            }
        }
    }

    @Override
    public void showProductGroups(ArrayList<ProductListInfo> groups) {

    }

    @Override
    public void hideBottomBar() {

    }

    @Override
    public void setLoadingState(boolean isLoading) {

    }

    @Override
    public void showEmptyView() {
        emptyView.showEmpty();
        // Under the filter host, the empty view gets a refresh button that reruns the current sort
        // and direction. Elsewhere, the inner empty view is detached and made visible. It is then
        // installed as the list's own full-height empty view, and the presenter is told it was
        // shown.
        if (getActivity() instanceof ShopCategoryWithFilterActivity) {
            EmptyViewHelper.bind(getActivity(), emptyView, new EmptyViewListener() {
                @Override
                public void onRefreshButtonClick(View v) {
                    //reload sort
                    reloadSort(sortIndex);
                }

                @Override
                public void onGoMainButtonClick(View v) {

                }
            });
        } else if (listView != null) {
            View emptyEView = emptyView.getEmptyView();
            emptyView.removeView(emptyEView);
            ViewVisibilityUtils.setVisible(emptyEView, true);
            listView.setCustomEmptyView(emptyEView);
            listView.setCustomEmptyViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            ((ShopPresenter) getPresenter()).onEmptyViewShown();
        }
    }

    @Override
    public void showShopActivity(ShopModular.ShopData.ShopActivityInfo ad) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setListPosition(ListPosition listPosition, int pinnedPosition) {
        // The list is rebound only when the position or the pinned value actually changes. Before
        // the list exists, the values are only stored.
        if (listPosition != this.listPosition || pinnedPosition != this.pinnedPosition) {
            this.listPosition = listPosition;
            this.pinnedPosition = pinnedPosition;
            if (listView != null) {
                listView.bindListPosition(this.listPosition, this.pinnedPosition);
            }
        }
    }

    private void initSortItems() {
        // The first entry starts selected, which matches sortIndex starting at 0.
        sortItems.add(new SortItem("人气", true));
        sortItems.add(new SortItem("销量", false));
        sortItems.add(new SortItem("最新", false));
        sortItems.add(new SortItem("价格", false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info("StoreAllProductSortFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The popup is built only under the filter host, so toggleSortPopup works only there.
        if (getActivity() != null && getActivity() instanceof ShopCategoryWithFilterActivity) {
            showSortPopup();
        }
    }

    public void showSortPopup() {
        // Each call inflates fresh content and a new adapter, but the PopupWindow itself is
        // created only on the first call, with the content inflated then.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newView = inflater.inflate(R.layout.task_detail_popupwindow, null);

        ListView listView = (ListView) newView.findViewById(R.id.lv_popup_list);
        if (sortPopup == null) {
            sortPopup = new PopupWindow(newView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        sortPopup.setFocusable(true);
        sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup));
        sortPopup.setOutsideTouchable(true);
        final SortAdapter sortAdapter = new SortAdapter(sortItems, getActivity());
        listView.setAdapter(sortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping row 1 sets sortIndex to 1 and marks only row 1 selected.
                // requestSort(1) then sends the current direction unchanged, and the popup closes.
                sortIndex = position;
                for (int i = 0; i < sortItems.size(); i++) {
                    SortItem item = sortItems.get(i);
                    if (position == i) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                sortAdapter.notifyDataSetChanged();
                requestSort(position);
                // Price is found by its display name. Its arrow is looked up inside the tapped row
                // and drawn after requestSort has flipped the direction.
                if (sortItems.get(position).getName().equals("价格")) {
                    updatePriceIcon(view);
                }
                sortPopup.dismiss();
                StatisticTracker.onEvent("store_category_paixu_click");
            }
        });
    }

    private void updatePriceIcon(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.price_sort_icon);
        // true shows the ascending arrow and false the descending one.
        if (ascending) {
            imageView.setImageResource(R.drawable.search_sort_asc);
        } else {
            imageView.setImageResource(R.drawable.search_sort_desc);
        }
    }

    private void requestSort(int index) {
        if (getActivity() instanceof ShopCategoryWithFilterActivity) {
            if (categoryGroup != null) {
                // Only index 3 flips direction. The category comes from the "category" argument,
                // defaulting to 0.
                if (index == 3) {
                    ascending = !ascending;
                }
                int shopId = categoryGroup.getShop_id();
                ((ShopPresenter)getPresenter()).loadSortedProducts(index, shopId, getArguments().getInt("category", 0), ascending);
            }
        }
    }

    /**
     * Sends the same request as requestSort but without flipping direction, so a retry repeats the
     * last sort exactly.
     */
    private void reloadSort(int index) {
        if (getActivity() instanceof ShopCategoryWithFilterActivity) {
            if (categoryGroup != null) {
                int shopId = categoryGroup.getShop_id();
                ((ShopPresenter)getPresenter()).loadSortedProducts(index, shopId, getArguments().getInt("category", 0), ascending);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toggleSortPopup() {
        // The popup drops down from the host's filter button, taken in initFromActivity.
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            sortPopup.showAsDropDown(filterButton);
        }
    }

    public void initFromActivity() {
        // Under any other host, categoryGroup, categories and filterButton stay null.
        if (getActivity() instanceof ShopCategoryWithFilterActivity) {
            ShopCategoryWithFilterActivity activity = (ShopCategoryWithFilterActivity) getActivity();
            categoryGroup = activity.getCategoryGroup();
            categories = activity.getCategories();
            filterButton = activity.getFilterButton();
        }
    }
}
