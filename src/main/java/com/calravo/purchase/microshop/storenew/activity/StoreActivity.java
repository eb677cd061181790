/*
 * Shows a shop page: a long scrolling header of shop info, coupon, activity banner, embedded web
 * page, product lists and a title, placed above a tabbed pager inside a MagicHeaderViewPager.
 * ShopPresenter loads the data and pushes it back through the StoreAllProductView callbacks
 * (showShopInfo, showCoupon, showShopActivity, loadPreProductUrl, showProductList). initViews
 * builds every view into contentLayout. setViewListener and process use those fields, so they
 * depend on initViews having run. process hides the tabs, pager and title until showProductList
 * reveals them. The top bar floats over the header, and onHeaderScroll drives updateTopBarAlpha so
 * its background and icons change as the header scrolls.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calravo.core.presenter.Presenter;
import com.calravo.core.ui.UiView;
import com.calravo.core.utils.device.UnitUtils;
import com.calravo.core.utils.device.VersionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.view.ViewVisibilityUtils;
import com.calravo.core.webview.component.CustomWebChromeClient;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.core.webview.component.CustomWebViewClient;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ScreenUtils;
import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.app.view.mhvp.DimenUtils;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.brand.WebViewHelper;
import com.calravo.purchase.microshop.MicroShopConstants;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailCouponView;
import com.calravo.purchase.microshop.storenew.StoreAllProductView;
import com.calravo.purchase.microshop.storenew.event.SortChangedEvent;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;
import com.calravo.purchase.microshop.storenew.view.AllProductTextView;
import com.calravo.purchase.microshop.storenew.view.PreProductListView;
import com.calravo.purchase.microshop.storenew.view.StoreActivityView;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.microshop.storenew.view.StoreInfoViewV3;
import com.calravo.purchase.microshop.storenew.view.StoreTitleTextView;
import com.calravo.purchase.statistic.event.StatisticTracker;
import com.calravo.purchase.webview.JsBridge;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is both the view handed to ShopPresenter and the scroll and refresh listener of the
 * header pager; it also gives StoreActivityView its fragment transactions.
 */
public class StoreActivity extends BaseMVPActivity implements MagicHeaderViewPager.OnRefreshListener, MagicHeaderViewPager.OnHeaderScrollListener, StoreAllProductView , StoreActivityView.FragmentTransactionProvider {

    /**
     * Root container: the header pager sits at child index 0 and the floating top bar is added
     * after it; the presenter also receives it to switch between loading and content states.
     */
    private EmptyView emptyView;

    // top view
    private com.calravo.purchase.app.view.topbarview.MoreMenuPopup moreMenu;
    /**
     * Vertical header holding every section in display order; collectProductListViews scans its
     * children, so the position of each child matters.
     */
    private LinearLayout contentLayout;
    private StoreInfoViewV3 storeInfoView;
    /**
     * Ten-dp grey gaps between header sections; updateSectionVisibility shows or hides them from
     * the coupon and activity visibility.
     */
    private View storeInfoSpacer;
    private View couponSpacer;
    private View activitySpacer;
    private ProductDetailCouponView couponView;
    private StoreActivityView activityView;
    /**
     * The three initial product list views; syncProductListViews later adds or removes lists so
     * their number matches the data.
     */
    private PreProductListView preProductListOne;
    private PreProductListView preProductListTwo;
    private PreProductListView preProductListThree;
    private StoreTitleTextView titleTextView;
    private MagicHeaderViewPager headerViewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Stays invisible and without a click listener unless bindShopInfoUrl receives a non-empty
     * URL.
     */
    private View shopInfoIconView;
    private CustomWebView webView;
    private ProgressBar progressBar;
    /**
     * Replaced with a freshly loaded drawable on each non-zero scroll in updateTopBarAlpha, so
     * setAlpha always acts on the current instance.
     */
    private Drawable topBarBackground;

    boolean isFirstLoad = true;
    /**
     * Cleared and refilled from contentLayout's children at the start of every showProductList.
     */
    private List<PreProductListView> preProductListViews = new ArrayList<PreProductListView>();
    View dividerView;

    // header 滑动时顶栏渐变所用的滚动范围：header 背景高度减去 topbar 高度，5001 表示尚未计算
    int cachedHeaderScrollRange = 5000+1;
    /**
     * Sentinel -999 matches neither the 0 nor the 1 early-return test in updateTopBarAlpha, so the
     * first scroll always applies a background.
     */
    float lastHeaderAlpha = -999;
    /**
     * Shared with the tab click listener, which flips it on each repeated click of the price tab;
     * it starts ascending to match the initial tab icon.
     */
    private MicroShopConstants.PriceStatus priceSortStatus = MicroShopConstants.PriceStatus.priceAsc;


    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply its own
        // ShopPresenter.
        return newPresenter();
    }

    @Override
    protected UiView getUi() {
        return getStoreView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_store_v3;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Log.i("sz[StoreV3]", "StoreV3 initViews");
        // Loading is shown at once and the presenter keeps the same EmptyView so it can leave the
        // loading state after data arrives.
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        emptyView.setColumnNumber(2);
        emptyView.showLoading();
        ((ShopPresenter) getPresenter()).setEmptyView(emptyView);

        topBarView.setTopBarStyle(TopBarStyle.PRODUCT_DETAIL);
        topBarView.getMiddleView().setTopBarTitle(R.string.store);

        // add shop info icon to the top bar
        shopInfoIconView = new View(this);
        shopInfoIconView.setVisibility(View.INVISIBLE);
        shopInfoIconView.setBackgroundResource(R.drawable.shop_info_white_icon);
        // Inserted at position 0 so it comes before the existing right-side items; addView gives
        // it default layout params, which is why getLayoutParams is non-null on the next lines.
        topBarView.getRightView().addView(shopInfoIconView,0);
        shopInfoIconView.getLayoutParams().width = DensityUtils.dp2px(25);
        shopInfoIconView.getLayoutParams().height = DensityUtils.dp2px(25);
        // Detaching the top bar leaves it without a parent, so the setTopBarFloating(true) below
        // takes the floating branch and attaches it to emptyView.
        rl_base_all.removeView(topBarView);

        // Must be loaded before setTopBarFloating, which sets its alpha, and the header pager must
        // exist because setTopBarFloating shifts its header offset.
        topBarBackground = ScreenUtils.getDrawable(getResources(), R.drawable.detail_topbar_bg_2);
        initHeaderViewPager();
        setTopBarFloating(true);

        // tabStrip is assigned inside the initTabsArea override created in initHeaderViewPager.
        tabStrip.setTextSize(15);
        tabStrip.setShouldScale(true);
        tabStrip.setTextColorResource(R.color.default_text);
        tabStrip.setSelectedtabTextSize(15);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_red));
        tabStrip.setDividerColorResource(R.color.color_dddddd);
        tabStrip.setDividerWidth(0.5f);

        contentLayout = new LinearLayout(getApplicationContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.default_bg));

        storeInfoView = new StoreInfoViewV3(getApplicationContext());
        contentLayout.addView(storeInfoView);
        storeInfoSpacer = new View(getApplicationContext());
        // Spacer height is ten dp converted to pixels, the same gap used by the other section
        // spacers.
        storeInfoSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(getApplicationContext(), 10f)));
        storeInfoSpacer.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        contentLayout.addView(storeInfoSpacer);
        couponView = new ProductDetailCouponView(getApplicationContext());
        contentLayout.addView(couponView);

        couponSpacer = new View(getApplicationContext());
        couponSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(getApplicationContext(), 10f)));
        couponSpacer.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        contentLayout.addView(couponSpacer);

        activityView = new StoreActivityView(getApplicationContext());
        activityView.setBackgroundColor(getResources().getColor(R.color.color_white));
        activityView.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10));
        contentLayout.addView(activityView);


        // Appends the progress bar and web view wrapper right after the activity banner, so
        // contentLayout must already exist here.
        initWebView();


        activitySpacer = new View(getApplicationContext());
        activitySpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(getApplicationContext(), 10f)));
        activitySpacer.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        contentLayout.addView(activitySpacer);

        // Each list gets the presenter so its own actions go through ShopPresenter.
        preProductListOne = new PreProductListView(StoreActivity.this, (ShopPresenter)getPresenter());
        preProductListTwo = new PreProductListView(StoreActivity.this, (ShopPresenter)getPresenter());
        preProductListThree = new PreProductListView(StoreActivity.this, (ShopPresenter)getPresenter());
        contentLayout.addView(preProductListOne);
        contentLayout.addView(preProductListTwo);
        contentLayout.addView(preProductListThree);


        dividerView = new View(this);
        dividerView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        contentLayout.addView(dividerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(10f)));

        titleTextView = new StoreTitleTextView(this);
        titleTextView.setText("全部商品");
        contentLayout.addView(titleTextView);

        // Header measuring, blocked when the pager was created, is re-enabled now that the full
        // header content is ready to attach.
        headerViewPager.setBlockHeaderMeasure(false);
        headerViewPager.addHeaderView(contentLayout);

        // Needs tabStrip, which the pager's tab area has set by now.
        setupTabClickListener();
    }

    /**
     * Inflates the progress bar and web view layout into a wrapper, configures the web view with
     * helper-backed clients and a JS bridge, and appends the wrapper to contentLayout;
     * loadUrlWithProgress later replaces both clients.
     */
    private void initWebView() {
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.layout_of_pb_and_webview, linearLayout);
        progressBar = (ProgressBar) linearLayout.findViewById(R.id.pb_top);
        webView = (CustomWebView) linearLayout.findViewById(R.id.webview);


        webView.setScrollbarFadingEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        // setLayerType is only called when VersionUtils reports layer types as available.
        if (VersionUtils.isLayerTypeAvailable()) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        com.calravo.purchase.microshop.productdetailnew.WebPageHandler webHandler = new com.calravo.purchase.microshop.productdetailnew.WebPageHandler();
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setUseWideViewPort(false);
        WebViewHelper webViewHelper = new WebViewHelper(this, webView);

        // This client clicks the web view once a page finishes; it stays active only until
        // loadUrlWithProgress installs its own client.
        webView.setWebViewClient(new CustomWebViewClient(webViewHelper,webHandler) {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.performClick();
            }
        });
        webView.setWebChromeClient(new CustomWebChromeClient(webViewHelper,webHandler));
        JsBridge jsBridge = new JsBridge(webViewHelper);
        // Page scripts reach jsBridge through the global name CcjJSBridgeInstance.
        webView.addJavascriptInterface(jsBridge, "CcjJSBridgeInstance");
        // WRAP_CONTENT lets the web view grow with its page inside the scrolling header.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        webView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        contentLayout.addView(linearLayout);
    }

    /**
     * Creates the header pager with a custom tab area and inserts it at index 0 of emptyView,
     * below the top bar that is added later.
     */
    private void initHeaderViewPager() {
        headerViewPager = new MagicHeaderViewPager(this) {
            @Override
            protected void initTabsArea(LinearLayout rootLayout) {
                tabsLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.tab_layout_category, null);
                RelativeLayout headerRl = (RelativeLayout) tabsLayout.findViewById(R.id.headerRl);
                headerRl.setVisibility(View.VISIBLE);

                // The tab area is a fixed 41 dp tall and fills the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DimenUtils.dp2px(StoreActivity.this, 41f));
                rootLayout.addView(tabsLayout, params);

                PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) tabsLayout.findViewById(R.id.pagerSlidingTabStrip);
                setTabsArea(tabsLayout);
                pagerSlidingTabStrip.setIsNeedDivider(false);
                setPagerSlidingTabStrip(pagerSlidingTabStrip);

                // expose to activity
                tabStrip = pagerSlidingTabStrip;
            }
        };
        // Header measuring stays blocked while initViews assembles contentLayout; initViews turns
        // it back on just before adding the header.
        headerViewPager.setBlockHeaderMeasure(true);
        View contentView = findViewById(android.R.id.content);
        contentView.setBackgroundColor(getResources().getColor(R.color.default_bg));
        headerViewPager.setHeaderTallerThanScreen(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyView.addView(headerViewPager, 0, params);
        headerViewPager.setId(R.id.mhvp);
        // Pull-to-refresh calls onRefresh, which reloads all shop data.
        headerViewPager.setOnReFreshListener(this);
    }

    @Override
    protected void setViewListener() {
        topBarView.getLeftView().setOnLeftTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // The exit animation is overridden after onBackPressed starts finishing the
                // activity.
                ScreenUtils.overrideExitAnimation(StoreActivity.this, true);
            }
        });
        topBarView.getRightView().setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopPresenter) getPresenter()).onRightTextClick();
            }
        });
        topBarView.getRightView().setOnShopCartViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopPresenter)getPresenter()).openActivity(GoodsCartListActivity.class, false, null);
                // Logs a statistic event named topbar_cart_native on each cart tap.
                StatisticTracker.onEvent(getApplicationContext(), "topbar_cart_native");
            }
        });
        topBarView.getRightView().getMessageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message view in the right area opens the more menu.
                showMoreMenu();
            }
        });
        storeInfoView.setOnStoreInfoClickListener((StoreInfoView.ShopInfoClickListener) getPresenter());
        activityView.setOnStoreActivityViewCallBack(this);
    }

    @Override
    protected void process() {
        super.process();
        titleTextView.setVisibility(View.GONE);
        ViewVisibilityUtils.setGone(couponView, true);
        tabStrip.setVisibility(View.GONE);
        headerViewPager.getViewPager().setVisibility(View.GONE);

        ((ShopPresenter)getPresenter()).parseIntentExtras(getIntent().getExtras());
        if (!isFinishing()) {
            ((ShopPresenter) getPresenter()).loadData();
        }
    }

    /**
     * The presenter is built on getStoreView, so a subclass that overrides getStoreView also
     * changes the view the presenter talks to.
     */
    protected ShopPresenter newPresenter() {
        return new ShopPresenter(this.getStoreView());
    }

    /**
     * 接口交由activity子类实现或自身实现
     */
    protected StoreAllProductView getStoreView() {
        return this;
    }

    @Override
    public void showShopInfo(StoreInfoView.ShopInfo shopInfo) {
        storeInfoView.bindShop(shopInfo, (ShopPresenter) getPresenter());
        bindShopInfoUrl(shopInfo.getShop_info_url());
        ((ShopPresenter) getPresenter()).onShopInfoBound();
        ((ShopPresenter)getPresenter()).setupViewPager(getSupportFragmentManager(), tabStrip, headerViewPager);
    }

    /**
     * A null or empty URL leaves the icon invisible and without a listener; otherwise a tap opens
     * MyWebViewActivity with the URL wrapped in WebViewParams.
     */
    private void bindShopInfoUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            shopInfoIconView.setVisibility(View.VISIBLE);
            shopInfoIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StoreActivity.this, MyWebViewActivity.class);
                    WebViewParams params = new WebViewParams();
                    params.setUrl(url);
                    intent.putExtra(MyWebViewActivity.EXTRA_PARAMS, params);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showCoupon(TempleCoupon templeCoupon) {
        couponView.bindCoupon(templeCoupon);
        updateSectionVisibility();
    }

    @Override
    public void showProductList(ProductListModular.ProductListData data) {
        ArrayList<MsSpecialData> msSpecialDataList = data.getSpecial_list();
        List<ProductListInfo> productListInfos;

        boolean isZhuantiExist = msSpecialDataList != null && msSpecialDataList.size() > 0;
        if(isZhuantiExist) {
            productListInfos =  new ArrayList<>();
            boolean isProductListModExist = false;
            for (MsSpecialData msSpecialData: msSpecialDataList) {
                if(null != msSpecialData) {
                    List<MsProduct> msProducts = msSpecialData.getProductList();
                    //默认产品列表存在的标准为至少包含一个商品
                    if (msProducts != null && msProducts.size() > 0) {
                        isProductListModExist = true;
                    }
                }
                if(isProductListModExist) {
                    ProductListInfo productListInfo = ProductListInfo.parse(msSpecialData);
                    if(null == productListInfo) {
                        Logger.e("sz", "专题转换为商城商品错误！请检查数据！");
                        return;
                    }
                    productListInfos.add(productListInfo);
                }
            }
        } else {
            productListInfos = data.getList();
        }
        preProductListViews.clear();
        // Refills the list with the PreProductListView children in layout order and gets the
        // insertion position for new ones.
        int index = collectProductListViews(preProductListViews);

        // fill data
        syncProductListViews(productListInfos, preProductListViews, contentLayout, index);
        for (int j = 0, len = productListInfos.size(); j < len; j++) {
            // Every list after the first gets a gap above it.
            if (j > 0) {
                preProductListViews.get(j).setNeedGap(true);
            }
            preProductListViews.get(j).bindData(productListInfos.get(j));
        }
        
        // show view
        titleTextView.setVisibility(View.VISIBLE);
        tabStrip.setVisibility(View.VISIBLE);
        headerViewPager.getViewPager().setVisibility(View.VISIBLE);

    }

    /**
     * Adds or removes list views until their number equals the data count. New views go at index,
     * which is incremented after each insert so they keep their order, or at the end when index is
     * -1; removal always takes the last view. Example: two infos and three views give step -1, so
     * the third view is removed from layout and list.
     */
    private void syncProductListViews(List<ProductListInfo> list, List<PreProductListView> productListViews, LinearLayout layout, int index) {
        // step is the direction: 1 when there is more data than views, -1 when there are more
        // views than data, 0 when they match. For example, 5 infos and 3 views give 2 / |2| = 1,
        // so two views are added. When the counts are equal the loop never runs, so the division
        // by zero is never reached.
        int step = productListViews.size() == list.size() ? 0 : (list.size() - productListViews.size()) / Math.abs(list.size() - productListViews.size());
        int viewCountDamn = productListViews.size();
        int virtualListCountDamn = list.size();
        while (viewCountDamn != virtualListCountDamn) {
            if (step > 0) {
                PreProductListView preProductListView = new PreProductListView(getApplicationContext(), (ShopPresenter) getPresenter());
                productListViews.add(preProductListView);
                if (index != -1) {
                    layout.addView(preProductListView, index++);
                } else {
                    layout.addView(preProductListView);
                }
            } else if (step < 0) {
                layout.removeView(productListViews.get(viewCountDamn - 1));
                productListViews.remove(viewCountDamn - 1);
            }
            viewCountDamn += step;
        }
    }

    /**
     * Collects every PreProductListView child in order and returns the position of the last
     * AllProductTextView child, or -1 if there is none, for use as the insertion point.
     */
    private int collectProductListViews(List<PreProductListView> productListViews) {
        int index = -1;
        View child;
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = contentLayout.getChildAt(i);
            if(child instanceof PreProductListView) {
                productListViews.add((PreProductListView) child);
            } else {
                index = (child instanceof AllProductTextView) ? i : index;
            }
        }
        return index;
    }

    @Override
    public void onProductsLoaded(ArrayList<Product> productList) {
        ((ShopPresenter) getPresenter()).refreshProductList();
    }

    @Override
    public void setCollected(boolean isCollected) {
        storeInfoView.setFavState(isCollected);
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showProductListInfos(ArrayList<ProductListInfo> productList) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * After the base teardown, the web view is detached from its parent, its memory freed and its
     * timers paused (pauseTimers acts on all WebViews in the process). Destroy is deferred by the
     * zoom controls timeout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView == null) {
            return;
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.freeMemory();
        webView.pauseTimers();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.removeAllViews();
        final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        final Timer timer = new Timer();
        // Timer runs its task on a background thread, so destroy is posted back to the UI thread;
        // cancel ends the one-shot timer's thread.
        timer.schedule(new TimerTask() { // 延迟释放webview
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.destroy();
                            webView = null;
                        } catch (Exception e) {
                            Logger.log(e.getMessage());
                        }
                    }
                });
            }
        }, zoomControlsTimeout);

    }

    @Override
    public void hideBottomBar() {
        // The bottom bar is hidden only when setBottomView returns a value above zero.
        if (this.setBottomView() > 0) {
            hide(bottomBarView);
        }
    }

    @Override
    public void setTopBarFloating(boolean flag) {
        if (flag) {
            if (topBarView.getParent() == emptyView){
                return;
            }
            topBarBackground.setAlpha(255);
            topBarView.setBackgroundDrawable(topBarBackground);
            rl_base_all.removeView(topBarView);
            emptyView.addView(topBarView);
        } else {
            if (topBarView.getParent() == rl_base_all) {
                return;
            }
            topBarBackground.setAlpha(255);
            topBarView.setBackgroundDrawable(topBarBackground);
            emptyView.removeView(topBarView);
            rl_base_all.addView(topBarView);
        }
        topBarView.measure(0, 0);
        headerViewPager.adjustHeaderOffset((flag ? 1 : -1) * topBarView.getMeasuredHeight());
        headerViewPager.setOnHeaderScrollListener(this);
    }

    public int getHeaderScrollRange() {
        // Computed once, after storeInfoView has a non-zero height. Example: a 600 px background
        // and a 150 px top bar give 450; until then the sentinel is returned, which makes scroll
        // ratios tiny.
        if (cachedHeaderScrollRange == 5000+1 && storeInfoView != null && storeInfoView.getHeight() != 0 ) {
            if(topBarView != null){
                cachedHeaderScrollRange = storeInfoView.getBgHeight() - topBarView.getHeight();
            }else{
                cachedHeaderScrollRange = storeInfoView.getBgHeight();
            }
        }
        return cachedHeaderScrollRange;
    }

    /**
     * height is the header's vertical offset. With range 450: offset 300 gives 0.667, so alpha
     * 170; offset 90 gives 0.2, which uses 0.5 (alpha 127) unless the last value was 0, in which
     * case nothing changes; offset 900 gives 1.0 (alpha 255) unless already 1. Offset 0 switches
     * to the transparent background and white icons and records 0.
     */
    protected void updateTopBarAlpha(int height) {

        float targetAlphaPercent = 0.5f;
        float alphaPercent = height * 1.0f / getHeaderScrollRange();

        // Any non-zero offset uses the solid background and dark icons.
        if (height != 0) {
            topBarBackground = ScreenUtils.getDrawable(this.getResources(), R.drawable.detail_topbar_bg);
            if (alphaPercent < 0.5f) {
                if (Math.abs(lastHeaderAlpha - 0) < 0.001)
                    return;
            } else if (alphaPercent > 1) {
                if (Math.abs(lastHeaderAlpha - 1) < 0.001)
                    return;
                targetAlphaPercent = 1.0f;
            } else {
                targetAlphaPercent = alphaPercent;
            }
            topBarBackground.setAlpha((int) (255.0f * targetAlphaPercent));
            topBarView.getRightView().getShopCartView().setIcon(R.drawable.product_detail_topbar_shopping_cart_btn);
            topBarView.getLeftView().setLeftTextViewBackgroundResource(R.drawable.product_detail_topbar_back_btn);
            topBarView.getRightView().getMessageView().setIcon(R.drawable.product_detail_topbar_more_btn);
            shopInfoIconView.setBackgroundResource(R.drawable.shop_info_icon);

        } else {
            topBarBackground = ScreenUtils.getDrawable(this.getResources(), R.drawable.detail_topbar_bg_2);
            topBarView.getRightView().getShopCartView().setIcon(R.drawable.product_detail_topbar_shopping_cart_white_btn);
            topBarView.getLeftView().setLeftTextViewBackgroundResource(R.drawable.product_detail_topbar_back_white_btn);
            topBarView.getRightView().getMessageView().setIcon(R.drawable.product_detail_topbar_more_white_btn);
            shopInfoIconView.setBackgroundResource(R.drawable.shop_info_white_icon);
            targetAlphaPercent = alphaPercent;
        }
        topBarView.setBackgroundDrawable(topBarBackground);
        // Stores the applied ratio so the early returns can skip repeated work at the two ends.
        lastHeaderAlpha = targetAlphaPercent;
    }

    @Override
    public void hideTitle() {
        titleTextView.setVisibility(View.GONE);
    }

    @Override
    public void showShopActivity(ShopModular.ShopData.ShopActivityInfo shopActivityInfo) {
        try {
            activityView.showBanner(shopActivityInfo);
            updateSectionVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadPreProductUrl(String preProductUrl) {
        if (!StringUtils.isEmpty(preProductUrl)) {
            loadUrlWithProgress(progressBar, webView, preProductUrl, getApplicationContext());
        }
    }



    /**
     * Shows the progress bar and web view, then replaces the clients set in initWebView. The new
     * client hides the progress bar one message-loop pass after the page finishes, and the chrome
     * client mirrors load progress from 0 to 100. The long-click listener returns false, so
     * default long-press handling still runs.
     */
    private static void loadUrlWithProgress(final ProgressBar progressBar, final WebView webView, String preProductUrl, final Context context) {
        if (preProductUrl != null) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 0);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    progressBar.setProgress(newProgress);
                }
            });
            webView.loadUrl(preProductUrl);
        }
    }

    /**
     * The store info spacer is always shown. Coupon VISIBLE with activity GONE or VISIBLE shows
     * the coupon spacer; activity VISIBLE, or any case outside the first three branches, shows the
     * activity spacer. Example: activity visible and coupon gone falls to the last branch, hiding
     * the coupon spacer and showing the activity spacer.
     */
    private void updateSectionVisibility() {

        if (activityView.getVisibility() == View.GONE && couponView.getVisibility() == View.GONE) {
            ViewVisibilityUtils.setGone(storeInfoSpacer, false);
            ViewVisibilityUtils.setGone(couponSpacer, true);
            ViewVisibilityUtils.setGone(activitySpacer, true);
        } else if (activityView.getVisibility() == View.GONE && couponView.getVisibility() == View.VISIBLE) {
            ViewVisibilityUtils.setGone(storeInfoSpacer, false);
            ViewVisibilityUtils.setGone(couponSpacer, false);
            ViewVisibilityUtils.setGone(activitySpacer, true);
        } else if (activityView.getVisibility() == View.VISIBLE && couponView.getVisibility() == View.VISIBLE) {
            ViewVisibilityUtils.setGone(storeInfoSpacer, false);
            ViewVisibilityUtils.setGone(couponSpacer, false);
            ViewVisibilityUtils.setGone(activitySpacer, false);
        } else {
            ViewVisibilityUtils.setGone(storeInfoSpacer, false);
            ViewVisibilityUtils.setGone(couponSpacer, true);
            ViewVisibilityUtils.setGone(activitySpacer, false);
        }

    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onHeaderScroll(int verticalOffset) {
        updateTopBarAlpha(verticalOffset);
    }


    /**
     * 添加viewpager切换的点击监听器
     */
    private void setupTabClickListener() {
        tabStrip.setTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            // Lives in this one listener instance, so it counts clicks only for the current tab
            // strip.
            private boolean isFirstClick = true;
            @Override
            public void onTabClick(int index, int eventType) {
                // 点击价格图标时事件
                switch (index) {
                    case 3:
                        if (isFirstClick) {
                            isFirstClick = false;
                        } else {
                            switch (priceSortStatus) {
                                case priceAsc:
                                    tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_desc, 3);
                                    priceSortStatus = MicroShopConstants.PriceStatus.priceDesc;
                                    break;
                                case priceDesc:
                                    tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, 3);
                                    priceSortStatus = MicroShopConstants.PriceStatus.priceAsc;
                                    break;
                            }
                        }
                        EventBus.getDefault().post(new SortChangedEvent(priceSortStatus, index));
                        break;
                }
            }
        });
        // The initial ascending icon matches the default priceSortStatus.
        tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, 3);
    }

    @Override
    public void onRefresh() {
        ((ShopPresenter) getPresenter()).loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 弹出更多菜单
     */
    private void showMoreMenu() {
        if (moreMenu == null) {
            moreMenu = new com.calravo.purchase.app.view.topbarview.MoreMenuPopup(this);
        }
        moreMenu.show(topBarView.getRightView().getMessageView());
    }
    

    
}
