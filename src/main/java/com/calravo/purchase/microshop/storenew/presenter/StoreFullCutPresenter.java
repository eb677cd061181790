/*
 * Runs the full-cut promotion screen in one of two modes set by handleIntent. Browse mode pages
 * through the promotion's products with loadData and refresh. Gift-select mode loads the buy-give
 * blocks and keeps the gift chosen through selectGift. The view must also be the hosting Activity,
 * which openGoodsCart and goChooseMore cast it to. Both loads share the loading flag, so only one
 * request runs at a time, and both report failures through failed.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.presenter.Presenter;
import com.calravo.core.ui.BaseUi;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.app.http.HttpClient;
import com.calravo.purchase.app.http.TypedCallback;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.activity.StoreFullCutActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Presenter of the full-cut promotion screen. Browse mode pages through the promotion's products;
 * gift-select mode (opened by the goods cart for a result) loads the promotion's buy-give blocks
 * and keeps the chosen gift. Extras: "activity_id", "isGiftSelect", "isPromotion" and the last
 * chosen gift under "product_selected_in_buy_give_in_goods_cart".
 */
public class StoreFullCutPresenter extends Presenter {
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    public static final String EXTRA_GIFT_SELECT = "isGiftSelect";
    public static final String EXTRA_PROMOTION = "isPromotion";
    public static final String EXTRA_SELECTED_GIFT = "product_selected_in_buy_give_in_goods_cart";

    public interface StoreFullCutView extends BaseUi {
        void updateTitle(String title);

        void updateBanner(Banner banner);

        void updateProducts(ArrayList<MsProduct> products);

        void updateBuyGiveActivity(BuyGiveActivity activity);

        void showEmpty();
    }

    private final StoreFullCutView view;
    private EmptyView emptyView;
    private String activityId;
    private boolean giftSelectMode;
    private boolean promotionMode;
    /**
     * Starts as the gift passed in by the cart, so the earlier choice can be shown; it stays null
     * when none was passed.
     */
    private ProductModel selectedGift;
    private final ArrayList<MsProduct> products = new ArrayList<>();
    private int page;
    /**
     * hasMore starts true so that the first loadData asks for page 1; page stays 0 until an answer
     * arrives.
     */
    private boolean hasMore = true;
    private boolean loading;

    public StoreFullCutPresenter(StoreFullCutView view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        activityId = intent.getStringExtra(EXTRA_ACTIVITY_ID);
        giftSelectMode = intent.getBooleanExtra(EXTRA_GIFT_SELECT, false);
        promotionMode = intent.getBooleanExtra(EXTRA_PROMOTION, false);
        selectedGift = (ProductModel) intent.getSerializableExtra(EXTRA_SELECTED_GIFT);
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    public boolean isGiftSelectMode() {
        return giftSelectMode;
    }

    public boolean isPromotionMode() {
        return promotionMode;
    }

    public ProductModel getSelectedGift() {
        return selectedGift;
    }

    public void selectGift(ProductModel gift) {
        selectedGift = gift;
    }

    public void openGoodsCart() {
        // The cast requires the StoreFullCutView to be an Activity.
        Activity activity = (Activity) view;
        activity.startActivity(new Intent(activity, GoodsCartListActivity.class));
    }

    /** 继续凑单：打开本活动的商品列表 */
    public void goChooseMore() {
        Activity activity = (Activity) view;
        // Only the activity id is passed, so the new screen opens in browse mode with both mode
        // flags false.
        activity.startActivity(new Intent(activity, StoreFullCutActivity.class).putExtra(EXTRA_ACTIVITY_ID, activityId));
    }

    /** Gift-select mode: the buy-give blocks; browse mode: the next page of products. */
    public void loadData() {
        // Gift-select mode ignores paging and loads the whole buy-give block on each call.
        if (giftSelectMode) {
            loadBuyGive();
        } else if (hasMore) {
            // Once an answer reports has_more false, further calls do nothing until refresh loads
            // page 1 again.
            loadProducts(page + 1);
        }
    }

    public void refresh() {
        loadProducts(1);
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put(EXTRA_ACTIVITY_ID, activityId);
        return params;
    }

    private void loadProducts(final int next) {
        if (loading) {
            return;
        }
        loading = true;
        // The loading state appears only while nothing is shown yet; later pages load behind the
        // current list.
        if (products.isEmpty() && emptyView != null) {
            emptyView.showLoading();
        }
        Map<String, String> params = params();
        params.put("page", String.valueOf(next));
        HttpClient.getInstance().get(HttpClient.shopUrl("/fullcut/products"), params, JSONObject.class,
                new TypedCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        loading = false;
                        JSONObject data = response.getJSONObject("data");
                        // Only page 1 clears the list and updates the banner; a missing banner
                        // also clears the title through updateTitle(null).
                        if (next == 1) {
                            products.clear();
                            Banner banner = data.getObject("banner", Banner.class);
                            if (banner == null) {
                                view.updateTitle(null);
                            }
                            view.updateBanner(banner);
                        }
                        // Pages accumulate, and the view receives the whole list each time. For
                        // example, two pages of 10 leave 20 products.
                        products.addAll(data.getJSONArray("product_list").toJavaList(MsProduct.class));
                        page = next;
                        hasMore = data.getBooleanValue("has_more");
                        // An empty result shows the empty state and returns before the list is
                        // handed to the view.
                        if (products.isEmpty()) {
                            view.showEmpty();
                            return;
                        }
                        emptyView.hide();
                        view.updateProducts(products);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading = false;
                        failed(e);
                    }
                });
    }

    private void loadBuyGive() {
        if (loading) {
            return;
        }
        loading = true;
        emptyView.showLoading();
        HttpClient.getInstance().get(HttpClient.shopUrl("/fullcut/buy_give"), params(), JSONObject.class,
                new TypedCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        loading = false;
                        // The whole data object is read as one BuyGiveActivity. It is passed to
                        // the view even when null or empty, and the empty state then follows.
                        BuyGiveActivity activity = response.getObject("data", BuyGiveActivity.class);
                        view.updateBuyGiveActivity(activity);
                        if (activity == null || activity.getBuy_give_list() == null || activity.getBuy_give_list().isEmpty()) {
                            view.showEmpty();
                        } else {
                            emptyView.hide();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading = false;
                        failed(e);
                    }
                });
    }

    /** A failed first load shows the empty view; a failed later page keeps the list. */
    private void failed(Exception e) {
        Logger.e("StoreFullCutPresenter", e.getMessage());
        // Only browse mode fills products, so in gift-select mode a failure always takes this
        // empty branch.
        if (products.isEmpty()) {
            view.updateTitle(null);
            view.showEmpty();
        } else {
            // Rebinding the kept list restores the rows after a failed page. page and hasMore are
            // unchanged, so the next loadData asks for the same page again.
            view.updateProducts(products);
        }
    }
}
