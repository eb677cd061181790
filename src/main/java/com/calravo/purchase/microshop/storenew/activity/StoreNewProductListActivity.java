/*
 * Shows a shop's new products as a pull-to-refresh expandable list, with a bottom bar for
 * favouriting the shop and calling the seller. The activity only wires views and forwards events.
 * A ShopPresenter built with false reads the launch intent, is given the list, refresh and empty
 * views, and does the loading through loadNewProducts and loadMore. The presenter reports back
 * through the StoreAllProductView callbacks. Only the title, favourite label, group expansion,
 * bottom bar and empty state react here; the other callbacks are left empty.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.presenter.Presenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calravo.core.ui.BaseUi;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;
import com.calravo.purchase.microshop.storenew.StoreAllProductView;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.statistic.event.StatisticTracker;

import java.util.ArrayList;

/**
 * 店铺新品列表
 */
public class StoreNewProductListActivity extends BaseMVPActivity implements View.OnClickListener, PullToRefreshBase.OnBackWardPositionVisibleListener, PullToRefreshBase.OnRefreshListener<ExpandableListView>,
		StoreAllProductView {

	private PullToRefreshExpandableListView pullRefreshView;
	private ExpandableListView expandableListView;
	private EmptyView emptyView;
	private LinearLayout callSellerLayout;
	private LinearLayout favShopLayout;
	private TextView favShopText;
	/**
	 * Cached the first time showEmptyView finds the text view inside the empty view, so later
	 * calls skip the lookup.
	 */
	TextView emptyNetworkText = null;
	
	@Override
	protected Presenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected BaseUi getUi() {
		return getStoreView();
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_newproduct;
	}

	/**
	 * The presenter is built with false here, while StoreAllProductSortFragment builds it with
	 * true; this activity is passed in as its view.
	 */
	protected ShopPresenter newPresenter() {
		return new ShopPresenter(false, getStoreView());
	}

	/**
	 * Both getUi and newPresenter use this method's result, so a subclass that overrides it
	 * changes the view for both.
	 */
	protected StoreAllProductView getStoreView() {
		return this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		((ShopPresenter) getPresenter()).parseIntent(getIntent());
		pullRefreshView = (PullToRefreshExpandableListView) mViewFinder.find(R.id.pull_refresh_expandable_listview);
		expandableListView = pullRefreshView.getRefreshableView();
		expandableListView.setBackgroundColor(getResources().getColor(R.color.color_white));
		emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
		emptyView.setColumnNumber(2);
        callSellerLayout = (LinearLayout) mViewFinder.find(R.id.ll_call_seller);
        favShopLayout = (LinearLayout) mViewFinder.find(R.id.ll_fav_shop);
        favShopText = (TextView) mViewFinder.find(R.id.tv_fav_shop);
		((ShopPresenter) getPresenter()).setEmptyView(emptyView);
		topBarView.setTopBarStyle(TopBarStyle.WD_BASIC_STYLE);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		topBarView.getLeftView().setOnLeftTextViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		topBarView.getRightView().setOnRightTextViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ShopPresenter) getPresenter()).onTopBarRightClick();

			}
		});
		topBarView.getRightView().setOnShopCartViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ShopPresenter) getPresenter()).openActivity(GoodsCartListActivity.class, false, null);
				StatisticTracker.trackEvent(getApplicationContext(), "topbar_cart_native");
			}
		});

		// Only pull-down refresh is enabled; further pages come from onBackWardPositionVisible() instead.
		pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshView.setOnRefreshListener(this);
		// onBackWardPositionVisible() fires at backward position 4 and triggers loadMore.
		pullRefreshView.setBackWardPosition(4);
		pullRefreshView.setOnBackWardPositionVisibleListener(this);

        callSellerLayout.setOnClickListener(this);
        favShopLayout.setOnClickListener(this);
		((ShopPresenter) getPresenter()).setRefreshView(pullRefreshView);
	}

	@Override
	protected void process() {
		super.process();
		((ShopPresenter) getPresenter()).setExpandableListView(expandableListView);
		((ShopPresenter) getPresenter()).setEmptyView(emptyView);
		// The loading state stays on until the presenter reports groups or an empty result.
		if (emptyView != null) {
			emptyView.showLoading();
		}
        // The initial favourite label comes from the EXTRA_IS_FAV intent extra. When the extra is
        // absent it defaults to false, which shows the fav_shop text.
        updateFavShop(getIntent().getBooleanExtra(ShopPresenter.EXTRA_IS_FAV, false));
		((ShopPresenter) getPresenter()).loadNewProducts(false);
	}

	@Override
	protected int setBottomView() {
        return R.layout.view_shop_bottom;
	}
	@Override
	public void onClick(View v) {
		// Only the two bottom-bar layouts register this listener. Any other id falls through the
		// switch and does nothing.
		switch (v.getId()) {
			case R.id.ll_fav_shop:
				((ShopPresenter) getPresenter()).onFavShopClick(v);
				break;
			case R.id.ll_call_seller:
				((ShopPresenter) getPresenter()).onCallSellerClick(v);
				break;
		}
	}

 

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		((ShopPresenter) getPresenter()).loadNewProducts(true);
	}

	@Override
	public void showTitle(String title) {
		this.topBarView.getMiddleView().setTopBarTitle(title);
	}

	public void setFavShopText(String fav_shop) {
		this.favShopText.setText(fav_shop);
	}

	@Override
	public ListView getListView() {
		return expandableListView;
	}

	@Override
	public void onBackWardPositionVisible() {

		// Each time the trigger position is reached, the next page is requested. This screen does
		// not check hasMore first, unlike the fragment.
		Logger.debug("sz[NewProductListActivity]","onBackWardPositionVisible-->");

		((ShopPresenter) getPresenter()).loadMore();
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

    }

    @Override
    public void updateFavShop(boolean isFav) {
        // When true the label reads collection_cancel, and when false it reads fav_shop. It is
        // used both for the initial state in process and for presenter updates.
        if (isFav) {
            setFavShopText(getResources().getString(R.string.collection_cancel));
        } else {
            setFavShopText(getResources().getString(R.string.fav_shop));
        }
    }

    @Override
	public void showProductGroups(ArrayList<ProductListInfo> groups) {
		// The refresh spinner is stopped before the groups are expanded. Each index from 0 to
		// size-1 is opened, so 3 groups open all three and an empty list opens none.
		pullRefreshView.onRefreshComplete();
		for(int i=0;i<groups.size();i++){
			expandableListView.expandGroup(i);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void hideBottomBar() {
		// setBottomView returns a layout resource id, which is positive here, so the bottom bar is
		// hidden whenever this callback arrives.
		if (setBottomView() > 0) {
			hide(bottomBarView);
		}
	}

	@Override
    public void setLoadingState(boolean isLoading) {
    }

	@Override
	public void showEmptyView() {
		// The empty state is shown first, then its text is replaced with currently_no_new_pd. An
		// exception during the lookup is only logged, and the empty view keeps its default text.
		emptyView.showEmpty();
		try {
			View emptyEView = emptyView.getEmptyView();
			if(emptyNetworkText == null){
				emptyNetworkText = (TextView) emptyEView.findViewById(R.id.emptyNetworkText);
			}
			if(emptyNetworkText != null) {
				emptyNetworkText.setText(R.string.currently_no_new_pd);
			}
		} catch (Exception eee) {
			Logger.error(eee.getMessage());
		}
	}

    @Override
    public void showShopActivity(ShopModular.ShopData.ShopActivityInfo ad) {
	}

	@Override
	public void showMessage(String message) {
		
	}
}
