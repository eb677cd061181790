/*
 * Shows a shop's full product list under sort tabs, with a bottom bar for contacting the seller
 * and favoriting the shop. The activity is the view of a ShopPresenter it creates itself.
 * initViews finds the widgets, gives the presenter the empty view and lets it handle the launching
 * intent. process then styles the tab strip and has the presenter build the pager. Every tab click
 * is counted for statistics, and clicks on the tab at index 3 flip a price sort direction that is
 * posted on EventBus. Several view callbacks are left empty here.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.presenter.Presenter;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.MicroShopConstants;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.storenew.StoreAllProductView;
import com.calravo.purchase.microshop.storenew.event.SortChangedEvent;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.statistic.event.StatisticTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 店铺全部商品排序页
 */
public class StoreAllProductSortActivity extends BaseMVPActivity implements View.OnClickListener,StoreAllProductView{

    private EmptyView emptyView;

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private LinearLayout callSellerLayout; // 联系卖家布局

    private LinearLayout favShopLayout; // 收藏店铺布局

    private TextView favShopText; // 收藏店铺文字

    // 价格排序状态
    private MicroShopConstants.PriceStatus priceStatus = MicroShopConstants.PriceStatus.priceAsc;

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected com.calravo.core.ui.BaseUi getUi() {
        return buildUi();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_all_product;
    }

    @Override
    protected int setBottomView() {
        return R.layout.view_shop_bottom;
    }

    /**
     * Both createPresenter and getUi go through buildUi, so the presenter and the base class are
     * handed the same view object.
     */
    protected ShopPresenter buildPresenter(){
        return new ShopPresenter(buildUi());
    }

    protected StoreAllProductView buildUi() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // emptyView is looked up here because it is passed to the presenter at the end of this
        // method, before the intent is handed over.
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);

        tabStrip = (PagerSlidingTabStrip) mViewFinder.find(R.id.all_tabPage);
        viewPager = (ViewPager) mViewFinder.find(R.id.all_viewpager);

        callSellerLayout = (LinearLayout) mViewFinder.find(R.id.ll_call_seller);
        favShopLayout = (LinearLayout) mViewFinder.find(R.id.ll_fav_shop);
        favShopText = (TextView) mViewFinder.find(R.id.tv_fav_shop);

        topBarView.setTopBarStyle(TopBarStyle.WD_BASIC_STYLE);

        ((ShopPresenter) getPresenter()).setEmptyView(emptyView);

        ((ShopPresenter) getPresenter()).handleIntent(getIntent());
    }

    @Override
    protected void setViewListener(){
        super.setViewListener();

        topBarView.getLeftView()
                .setOnLeftTextViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        topBarView.getRightView().setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShopPresenter) getPresenter()).onRightTextClick();
            }
        });

        topBarView.getRightView().setOnShopCartViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShopPresenter) getPresenter()).openActivity(GoodsCartListActivity.class,false,null);
                StatisticTracker.trackEvent(getApplicationContext(), "topbar_cart_native");
            }
        });

        callSellerLayout.setOnClickListener(this);

        favShopLayout.setOnClickListener(this);

        favShopText.setOnClickListener(this);
    }

    @Override
    public void process() {
        super.process();

        //填充收藏状态
        updateFavState(getIntent().getBooleanExtra(ShopPresenter.EXTRA_IS_FAV, false));

        ((ShopPresenter) getPresenter()).setEmptyView(emptyView);
        // The presenter is given the empty view again, and the loading state is shown before the
        // pager is built below.
        if (emptyView != null) {
            emptyView.showLoading();
        }
        //Tab滑动参数配置
        tabStrip.setTextSize(15);
        tabStrip.setSelectedtabTextSize(15);
        tabStrip.setShouldScale(true);
        tabStrip.setTextColorResource(R.color.default_text);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_red));
        tabStrip.setDividerColorResource(R.color.color_dddddd);
        tabStrip.setIsNeedDivider(false);

        ((ShopPresenter) getPresenter()).initPager(getSupportFragmentManager(), tabStrip, viewPager);
        // The click listener and the first arrow are set only after initPager has been given this
        // strip and pager.
        setupTabs();
    }

    /**
     * Tab index 3 is the price tab. Its background shows an ascending or descending arrow that
     * must match priceStatus, which starts at priceAsc.
     */
    private void setupTabs() {
        tabStrip.setTabClickListener(new PagerSlidingTabStrip.TabClickListener() {

            // Per-listener flag that is never reset. The first click on the price tab keeps
            // ascending order, because the arrow already shows ascending; only later clicks flip
            // it.
            private boolean firstClick = true;

            @Override
            public void onTabClick(int position, int oldPosition) {
                // Only the price tab posts a sort event. The first click posts priceAsc as well.
                if (position == 3) {
                    if (firstClick) {
                        firstClick = false;
                    } else {
                        // Trace: status priceAsc and a second click on tab 3 draws the descending
                        // arrow and stores priceDesc; a third click goes back to ascending.
                        switch (priceStatus) {
                            case priceAsc:
                                tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_desc, 3);
                                priceStatus = MicroShopConstants.PriceStatus.priceDesc;
                                break;
                            case priceDesc:
                                tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, 3);
                                priceStatus = MicroShopConstants.PriceStatus.priceAsc;
                                break;
                        }
                    }
                    // The event carries the direction after any flip, and the position, which is
                    // always 3 here.
                    EventBus.getDefault().post(new SortChangedEvent(priceStatus,position));
                }
                // 统计排序数据
                trackSortClick(position);
            }

            /**
             * 统计排序数据
             */
            private void trackSortClick(int position) {
                // The list order matches tab positions 0 to 3. A position of 4 or more has no
                // event name and is not tracked.
                ArrayList<String> staticsLit = new ArrayList<String>();
                staticsLit.add("store_list_all_default");
                staticsLit.add("store_list_all_sale");
                staticsLit.add("store_list_all_new");
                staticsLit.add("store_list_all_price");
                if (position < staticsLit.size()) {
                    StatisticTracker.trackEvent(getApplicationContext(), staticsLit.get(position));
                }
            }

        });
        // The arrow starts as ascending, matching the field's default and the no-flip first click.
        tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, 3);
    }

    @Override
    public void onClick(View v) {
        // A tap on the favorite layout and a tap on its text reach the same presenter handler.
        switch (v.getId()){
            case R.id.ll_fav_shop:
            case R.id.tv_fav_shop:
                ((ShopPresenter) getPresenter()).onFavShopClick(v);
                break;
            case R.id.ll_call_seller:
                ((ShopPresenter) getPresenter()).onCallSellerClick(v);
                break;
        }
    }

    public void setFavShopText(String text) {
        favShopText.setText(text);
    }

    @Override
    public void updateShopActivityInfo(final ShopModular.ShopData.ShopActivityInfo info) {}

    @Override
    public void updateText(String text) {}

    @Override
    public void updateTitle(String shopName) {
        topBarView.getMiddleView().setTopBarTitle(shopName);
    }

    @Override
    public void updateProductListData(ProductListModular.ProductListData data) {}

    @Override
    public void updateProducts(ArrayList<Product> productList) {}

    @Override
    public void updateStoreInfo(StoreInfoView.ShopInfo storeInfoCallback) {}

    @Override
    public void updateProductListInfos(ArrayList<ProductListInfo> data) {}

    @Override
    public void updateFavState(boolean favFlag) {
        // process calls this with the intent's favorite extra, defaulting to false. True shows the
        // cancel text; false shows the favorite text.
        if(favFlag){
            setFavShopText(getResources().getString(R.string.collection_cancel));
        }else{
            setFavShopText(getResources().getString(R.string.fav_shop));
        }
    }

    @Override
    public void updateCoupon(TempleCoupon coupon) {

    }

    @Override
    public void hideBottomBar() {
        // The bottom bar is hidden only when a bottom layout id above zero is set up; here
        // setBottomView returns a layout resource.
        if (setBottomView() > 0) {
            hide(bottomBarView);
        }
    }

    @Override
    public void setShowAll(boolean showAll) {}

    /**
     * Cached so the text view is looked up inside the empty layout only once.
     */
    TextView emptyNetworkTextView = null;
    @Override
    public void showEmpty() {
        // The empty state is shown first, and then its hint text is replaced. Any exception from
        // the lookup or the cast is only logged, and the default text stays.
        emptyView.showEmpty();
        try {
            // 替换空页面的提示文字
            View emptyLayout = emptyView.getEmptyView();
            if (emptyNetworkTextView == null) {
                emptyNetworkTextView = (TextView) emptyLayout.findViewById(R.id.emptyNetworkText);
            }
            if (emptyNetworkTextView != null) {
                emptyNetworkTextView.setText(R.string.currently_no_pd);
            }
        }catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
