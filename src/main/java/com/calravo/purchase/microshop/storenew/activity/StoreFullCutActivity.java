/*
 * Shows the products of a shop promotion, or lets the user pick a gift from buy-give blocks and
 * returns the choice. StoreFullCutPresenter reads the intent and sets the mode. In normal mode,
 * pull-to-refresh and loading more near the list end are on, and updateProducts fills a
 * ProductListAdapter. In gift-select mode, pulling is off, and updateBuyGiveActivity builds a
 * CompositeAdapter with one group per block. Selection lives in each ProductModel's hook_status
 * inside buyGiveBlocks, and the presenter keeps the chosen gift. updateBlockSelection rewrites
 * that state across all blocks. A banner header with an image and a description sits above the
 * list.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.adapter.composite.CompositeAdapter;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.presenter.Presenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.CustomImageView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.ScreenUtils;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.adapter.GiveChildAdapter;
import com.calravo.purchase.microshop.storenew.adapter.GiveGroupAdapter;
import com.calravo.purchase.microshop.storenew.adapter.ProductListAdapter;
import com.calravo.purchase.microshop.storenew.presenter.StoreFullCutPresenter;
import com.calravo.purchase.statistic.event.StatisticTracker;

import java.util.ArrayList;
import java.util.List;

public class StoreFullCutActivity extends BaseMVPActivity implements com.calravo.core.pulltorefresh.library.PullToRefreshBase.OnBackWardPositionVisibleListener,
        com.calravo.core.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>, StoreFullCutPresenter.StoreFullCutView {

    private PullToRefreshListView listView;

    private View headerView;

    private CustomImageView headerImage;

    private TextView headerDesc;

    private EmptyView emptyView;

    // 赠品选择的换购区块
    private List<BuyGiveActivity.BuyGiveBlock> buyGiveBlocks;

    /**
     * Rebuilt on each buildBlockAdapter call. It is refreshed whenever a selection changes.
     */
    private CompositeAdapter blockAdapter;

    // 换购区块数量
    private int giveListSize;

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected com.calravo.core.ui.BaseUi getUi() {
        return buildUi();
    }

    @Override
    protected void initViews() {
        ((StoreFullCutPresenter) getPresenter()).handleIntent(getIntent());
        // The intent reaches the presenter before any isGiftSelectMode or isPromotionMode check in
        // this method.
        topBarView.setTopBarStyle(TopBarStyle.HOME_BASIC_STYLE2);
        topBarView.getLeftView().setLeftTextViewBackgroundResource(R.drawable.detail_topbar_back_cion);
        emptyView  = (EmptyView)mViewFinder.find(R.id.emptyView);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        emptyView.initStyle();
        ((StoreFullCutPresenter) getPresenter()).setEmptyView(emptyView);
        listView = (PullToRefreshListView) mViewFinder.find(R.id.zdm_product_listview);
        // Gift-select mode disables pulling, shows the right text button and hides the cart. The
        // button text depends on promotion mode.
        if(((StoreFullCutPresenter) getPresenter()).isGiftSelectMode()){
            //设置为满赠选择模式
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            topBarView.getRightView().setRightTextViewVisible(true);
            topBarView.getRightView().setShopCartViewVisible(false);
            if(((StoreFullCutPresenter) getPresenter()).isPromotionMode()){
                //满促活动，可继续凑单
                topBarView.getRightView().setRightTextViewText(getString(R.string.go_store_chooose_more));
            }else{
                //赠品选择
                topBarView.getRightView().setRightTextViewText(getString(R.string.go_pay_text));
            }
        }else{
            // Normal mode allows pulling from the top. The backward position works with the
            // listener registered in setViewListener, which loads more data.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setBackWardPosition(2);
            topBarView.getRightView().setRightTextViewVisible(false);
        }
        // The header is inflated once but only added to the list when an adapter is set.
        headerView = View.inflate(getApplicationContext(), R.layout.zdm_inner_header, null);
        headerImage = (CustomImageView)headerView.findViewById(R.id.zdm_inner_header_image);
        headerDesc = (TextView)headerView.findViewById(R.id.zdm_inner_header_des);
        headerDesc.setTextColor(getResources().getColor(R.color.default_text));
        emptyView.setEmptyView(R.layout.fullcut_product_list_empty);
    }

    @Override
    protected void setViewListener() {
        topBarView.getLeftView()
                .setOnLeftTextViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            // The cart handler is registered in both modes, although gift-select mode hides the
            // cart view.
            topBarView.getRightView().setOnShopCartViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StoreFullCutPresenter) getPresenter()).openGoodsCart();
                    StatisticTracker.trackEvent(getApplicationContext(), "pc_manjiancompain_cart");
                }
            });
        topBarView.getRightView().setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In promotion mode the right button opens more items to choose from. Otherwise it
                // goes through onBackPressed, which in gift-select mode returns the selection.
                if(((StoreFullCutPresenter) getPresenter()).isPromotionMode()){
                    //满促活动，继续凑单
                    ((StoreFullCutPresenter) getPresenter()).goChooseMore();
                    //统计
                    StatisticTracker.trackEvent(CalravoApplication.getContext(),"pc_manzengcompain_coudan");
                }else{
                    //赠品选择
                    onBackPressed();
                }
            }
        });
        // Refresh and load-more listeners are attached only outside gift-select mode, matching the
        // DISABLED pull mode set there.
        if(!((StoreFullCutPresenter) getPresenter()).isGiftSelectMode()){
            listView.setOnBackWardPositionVisibleListener(this);
            listView.setOnRefreshListener(this);
        }
        bindScrollDelegate(listView);
    }

    private void bindScrollDelegate(final PullToRefreshListView listView) {
        // The scroll delegate is used only when the empty view provides one. The empty view is
        // attached to the inner ListView, and the delegate becomes the list's scroll listener.
        if (emptyView != null && emptyView.getDelegateScrollListener() != null) {
            emptyView.attachListView(getListView());
            listView.setOnScrollListener(emptyView.getDelegateScrollListener());
        }
    }

    @Override
    protected void process() {
        ((StoreFullCutPresenter) getPresenter()).loadData();
    }

    protected StoreFullCutPresenter buildPresenter() {
        return new StoreFullCutPresenter(buildUi());
    }

    protected StoreFullCutPresenter.StoreFullCutView buildUi() {
        return this;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_zdm_module;
    }

    /**
     * A null or empty title falls back to the generic activity title.
     */
    public void updateTitle(String title) {
        if(TextUtils.isEmpty(title)){
            topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.activity_text));
        }else{
            topBarView.getMiddleView().setTopBarTitle(title);
        }
    }

    @Override
    public void updateBanner(Banner bannerObj) {
        // A null banner only hides the header. The title is left unchanged.
        if(bannerObj == null){
            hide(headerView);
        }else{
            //请求到数据，设置title
            updateTitle(bannerObj.getTitle());
            //Text部分
            if(TextUtils.isEmpty(bannerObj.getDescription())){
                hide(headerDesc);
            }else{
                // Only gift selection outside promotion mode centers the description at 15sp.
                // Every other case is left-aligned at 12sp.
                if(((StoreFullCutPresenter) getPresenter()).isGiftSelectMode()){
                    if(!((StoreFullCutPresenter) getPresenter()).isPromotionMode()){
                        //赠品选择
                        //居中
                        headerDesc.setGravity(Gravity.CENTER);
                        //加大字体
                        headerDesc.setTextSize(15);
                    }else{
                        //满促活动
                        headerDesc.setGravity(Gravity.LEFT);
                        headerDesc.setTextSize(12);
                    }
                }else{
                    //从其他入口进入
                    headerDesc.setGravity(Gravity.LEFT);
                    headerDesc.setTextSize(12);
                }
                //设置数据
                headerDesc.setText(bannerObj.getDescription());
                show(headerDesc);
            }
            //图片部分
            if(TextUtils.isEmpty(bannerObj.getImgUrl())){
                hide(headerImage);
            }else{
                //根据实际缩放比重新确定图片比例
                LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams)headerImage.getLayoutParams();
                // The image fills the screen width and keeps the banner's width-to-height ratio.
                // For example, a 1080 px screen and imgScale 2.0 give a height of (int)(1080 /
                // 2.0) = 540.
                imageParam.width = ScreenUtils.getScreenWidth();
                imageParam.height = (int) (imageParam.width * 1.0F/bannerObj.getImgScale());
                headerImage.setLayoutParams(imageParam);
                //设置数据
                ImageLoaderManager.getInstance().displayImage(headerImage,bannerObj.getImgUrl());
                show(headerImage);
            }
            show(headerView);
        }
    }

    // 商品列表适配器
    private ProductListAdapter productAdapter;

    @Override
    public void updateProducts(ArrayList<MsProduct> dataList) {
        // Only the first call reads dataList, adds the header, sets the adapter and counts a page
        // view. Later calls just notify, so new items must be placed in the same list instance
        // that was given first.
        if (productAdapter == null) {
            productAdapter = new ProductListAdapter(getApplicationContext(),dataList,new int[]{R.layout.store_fullcut_activity_item_view},2);
            productAdapter.setPresenter((StoreFullCutPresenter)getPresenter());
            //添加headerView
            listView.getRefreshableView().addHeaderView(headerView);
            listView.setAdapter(productAdapter);
            // 统计页面PV
            StatisticTracker.trackEvent(getApplicationContext(), "pc_manjiancampain_pv");
        } else {
            productAdapter.notifyDataSetChanged();
        }
        // Runs on every call, so a pull or load-more spinner stops once data arrives.
        listView.onRefreshComplete();
    }

    @Override
    public void updateBuyGiveActivity(final BuyGiveActivity activity) {
        // A null activity is ignored, and no adapter is set.
        if(activity != null){
            // 记录换购区块数量
            if(activity.getBuy_give_list() != null){
                // Kept only when the block list is non-null. Otherwise the previous value, 0 at
                // start, stays, and returnSelectionResult reports refreshOrNot as true.
                this.giveListSize = activity.getBuy_give_list().size();
            }
            // The banner is built here with no image URL set. Its description is the promotion
            // text in promotion mode and a "please select a gift" prompt otherwise.
            Banner bean = new Banner();
            bean.setTitle(activity.getActivity_name());
            if (((StoreFullCutPresenter) getPresenter()).isPromotionMode()) {
                bean.setDescription(activity.getTitle_exhibition());
            } else {
                bean.setDescription(getString(R.string.please_select_gift));
            }
            updateBanner(bean);
            CompositeAdapter childAdapter =
                    buildBlockAdapter(activity.getBuy_give_list());
            // With a null block list, no adapter or header is added.
            if(childAdapter != null){
                //添加headerView
                listView.getRefreshableView().addHeaderView(headerView);
                listView.setAdapter(childAdapter);
                // 统计页面PV
                StatisticTracker.trackEvent(getApplicationContext(), "pc_manzengcampain_pv");
            }
        }
    }

    // 异常或无数据时处理
    @Override
    public void showEmpty() {
        // After an error or empty data, any refresh is ended and pulling is disabled, so the empty
        // page cannot be pulled.
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView.showEmpty();
    }

    /**
     * buyGiveBlocks is replaced even with null and then returns null. Otherwise each block becomes
     * one group adapter wrapping a child adapter of its products.
     */
    private CompositeAdapter buildBlockAdapter(
            List<BuyGiveActivity.BuyGiveBlock> giveBlockList) {
        //每次重新拉取数据，均重建缓存记录
        buyGiveBlocks = giveBlockList;
        if(giveBlockList == null){
            return null;
        }
        blockAdapter = new CompositeAdapter(10);
        for (BuyGiveActivity.BuyGiveBlock giveBlockData : giveBlockList) {
            List<ProductModel> products =
                    giveBlockData.getActivity_product_list();
            //还原每一块数据的选中情况
            for (ProductModel product : products) {
              //默认的勾选状态
              if (((StoreFullCutPresenter) getPresenter()).isPromotionMode()) {
                //满促逻辑
                product.setHook_status(0);
              } else {
                //赠品选择逻辑
                product.setHook_status(1);
              }

              //恢复上次选中的赠品
              ProductModel lastSelected = ((StoreFullCutPresenter) getPresenter()).getSelectedGift();
              if (lastSelected != null && product.getProduct_id()
                  .equals(lastSelected.getProduct_id())) {
                //设置sku值
                product.setSku_values(lastSelected.getSku_values());
                //设置为勾选状态
                product.setHook_status(2);
              }
            }

            // Each block gets its own child adapter. Its discount value is passed as a string, so
            // a discount of 20 becomes "20", the giveValue used for block-specific matching.
            GiveChildAdapter childAdapter =
                    new GiveChildAdapter(this, products,
                            new int[] { R.layout.store_full_give_child_item_view }, 2);
            childAdapter.setDiscountValue(""+giveBlockData.getDiscount_value());
            childAdapter.setPresenter((StoreFullCutPresenter)getPresenter());
            // A pick in a child passes the block's sku string as giveValue. updateBlockSelection
            // already notifies blockAdapter, so the call below notifies a second time.
            childAdapter.setOnGiftSelectedListener(new GiveChildAdapter.OnGiftSelectedListener() {
                @Override
                public void onGiftSelected(ProductModel selectedProduct, String sku) {

                  //同步各区块的勾选状态
                  updateBlockSelection(selectedProduct,sku);

                  //刷新列表
                  blockAdapter.notifyDataSetChanged();
                }
            });
            // A one-element group list holding the block's discount title heads that block's child
            // adapter.
            List<String> groupData = new ArrayList<String>();
            groupData.add(giveBlockData.getDiscount_title());
            GiveGroupAdapter groupAdapter =
                    new GiveGroupAdapter(this, groupData,
                            new int[] { R.layout.store_full_give_group_item },
                            childAdapter, 1);
            blockAdapter.addAdapter(groupAdapter);
        }
        return blockAdapter;
    }

    /**
     * Reached near the list end in normal mode. The presenter loads the next data.
     */
    @Override
    public void onBackWardPositionVisible() {
        ((StoreFullCutPresenter) getPresenter()).loadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        ((StoreFullCutPresenter) getPresenter()).refresh();
    }

    @Override
    public ListView getListView() {
        // The inner ListView, where headers are added.
        return listView.getRefreshableView();
    }

    // 处理sku选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-null "sku" serializable extra changes the selection. Other
        // results are ignored.
        if(resultCode == 1 && data != null && data.getExtras() != null){
            ProductBaseBean selectedSku =
                    (ProductBaseBean) data.getExtras().getSerializable("sku");
            if(selectedSku != null){
                applySkuSelection(selectedSku);
            }
        }
    }

    //Sku点击结果后，换购Block勾选项目同步及缓存
    private void applySkuSelection(ProductBaseBean productSkuView) {
        //转换
        ProductModel selectedSku = new ProductModel();
        // Only id, sku id and sku values are copied. An empty giveValue below makes matching use
        // the id alone, across all blocks.
        selectedSku.setProduct_id(productSkuView.getProduct_id());
        selectedSku.setProduct_sku_id(productSkuView.getProduct_sku_id());
        selectedSku.setSku_values(productSkuView.getSku_values());
        //同步各区块的勾选状态
        updateBlockSelection(selectedSku,"");
    }

    /**
     * buyGiveBlocks must already have been set to a non-null list by buildBlockAdapter. Every
     * non-null product ends at status 2, with the selection's sku copied, or at 1, with its sku
     * fields emptied. So after this call no product keeps status 0.
     */
    private void updateBlockSelection(ProductModel selectedProduct,String giveValue) {
        for(BuyGiveActivity.BuyGiveBlock giveValueObj:buyGiveBlocks){
            if(giveValueObj!=null){
                List<ProductModel> products = giveValueObj.getActivity_product_list();
                if(products!=null){
                    for(ProductModel product:products){
                        if (product != null) {
                            // Each product's key is its id, "_" and its block's discount value.
                            // For example, product "88" in a block with discount 20 has the key
                            // "88_20", which matches a selection with id "88" and giveValue "20".
                            // A sku result has no giveValue and matches by the id alone.
                            if ( (product.getProduct_id() + (TextUtils.isEmpty(giveValue) ? "" : "_"+giveValueObj.getDiscount_value()))
                                .equals(TextUtils.isEmpty(giveValue) ? selectedProduct.getProduct_id() : selectedProduct.getProduct_id() + "_" + giveValue)) {
                              //选中
                              product.setHook_status(2);
                              //变更此产品数据的内容
                              product.setProduct_sku_id(selectedProduct.getProduct_sku_id());
                              // selectGift runs for each match. When one id matches in several
                              // blocks, the last block's product is what the presenter keeps.
                              product.setSku_values(selectedProduct.getSku_values());
                              //记录选中项
                              ((StoreFullCutPresenter) getPresenter()).selectGift(product);
                            } else {
                              //其余标记为未选中
                              product.setHook_status(1);
                              // Unmatched products lose their sku, so only matched products keep a
                              // chosen sku.
                              product.setProduct_sku_id("");
                              product.setSku_values("");
                            }
                        }
                    }
                }
            }
        }
        //所有变化同步到界面
        if (blockAdapter != null) {
          // Guarded because a sku result can arrive when no block adapter has been built.
          blockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In gift-select mode, system back and the top-bar back both end in returnSelectionResult and
     * never reach the default back behavior.
     */
    @Override
    public void onBackPressed() {
        //赠品选择模式下返回选择结果
        if(((StoreFullCutPresenter) getPresenter()).isGiftSelectMode()){
            returnSelectionResult();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Returns the presenter's selected gift, which may be null, with result code 1, then finishes.
     * refreshOrNot is true only when no blocks were recorded; with 3 blocks, giveListSize is 3 and
     * it is false.
     */
    public void returnSelectionResult() {
        Intent intent =  new Intent();
        Bundle bundle =  new Bundle();
        bundle.putSerializable(StoreFullCutPresenter.EXTRA_SELECTED_GIFT, ((StoreFullCutPresenter) getPresenter()).getSelectedGift());
        //仅当没有换购区块时才进行刷新
        bundle.putBoolean("refreshOrNot", giveListSize <= 0);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

}
