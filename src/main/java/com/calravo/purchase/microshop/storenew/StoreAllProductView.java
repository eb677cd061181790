/*
 * Every call has an empty default, so a screen overrides only what it shows. Calls that fan out
 * reach their other names in a fixed order. A screen that overrides a fan-out call itself stops
 * those names from being reached through it.
 */
package com.calravo.purchase.microshop.storenew;

import com.calravo.core.ui.BaseUi;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;

/**
 * What ShopPresenter tells the store screens. The screens come from several versions and
 * implement the same calls under other names: each call the presenter makes (the first of a
 * group) hands on to its other names, which do nothing unless a screen implements them.
 */
public interface StoreAllProductView extends BaseUi {

    /**
     * showShopInfo runs before updateStoreInfo, so a screen implementing both sees them in that
     * order.
     */
    default void showStoreInfo(StoreInfoView.ShopInfo shopInfo) {
        showShopInfo(shopInfo);
        updateStoreInfo(shopInfo);
    }

    default void updateStoreInfo(StoreInfoView.ShopInfo shopInfo) {
    }

    default void showShopInfo(StoreInfoView.ShopInfo shopInfo) {
    }

    /**
     * Passes the TempleCoupon straight through, even when it is null.
     */
    default void showCoupon(TempleCoupon coupon) {
        updateCoupon(coupon);
    }

    default void updateCoupon(TempleCoupon coupon) {
    }

    default void showProductList(ProductListModular.ProductListData data) {
        updateProductListData(data);
    }

    default void updateProductListData(ProductListModular.ProductListData data) {
    }

    /**
     * onProductsLoaded runs before updateProducts, with the same list instance.
     */
    default void showProducts(ArrayList<Product> products) {
        onProductsLoaded(products);
        updateProducts(products);
    }

    default void onProductsLoaded(ArrayList<Product> products) {
    }

    default void updateProducts(ArrayList<Product> products) {
    }

    /**
     * setCollected runs first, then updateFavState, both with the same flag.
     */
    default void updateFavShop(boolean isFav) {
        setCollected(isFav);
        updateFavState(isFav);
    }

    default void setCollected(boolean isFav) {
    }

    default void updateFavState(boolean isFav) {
    }

    default void showTitle(String title) {
        updateTitle(title);
    }

    default void updateTitle(String title) {
    }

    /**
     * Both names get the same groups list, so a change made by one is seen by the other.
     */
    default void showProductGroups(ArrayList<ProductListInfo> groups) {
        showProductListInfos(groups);
        updateProductListInfos(groups);
    }

    default void showProductListInfos(ArrayList<ProductListInfo> groups) {
    }

    default void updateProductListInfos(ArrayList<ProductListInfo> groups) {
    }

    default void showShopActivity(ShopModular.ShopData.ShopActivityInfo info) {
        updateShopActivityInfo(info);
    }

    default void updateShopActivityInfo(ShopModular.ShopData.ShopActivityInfo info) {
    }

    /**
     * Any message, not only failures, goes to showError.
     */
    default void showMessage(String message) {
        showError(message);
    }

    default void showError(String message) {
    }

    /**
     * showEmptyView has one other name, showEmpty.
     */
    default void showEmptyView() {
        showEmpty();
    }

    default void showEmpty() {
    }

    /**
     * From here on no call forwards, so a screen that does not override one simply ignores it.
     */
    default void setLoadingState(boolean loading) {
    }

    default void hideBottomBar() {
    }

    default void hideTitle() {
    }

    default void loadPreProductUrl(String url) {
    }

    default void setTopBarFloating(boolean floating) {
    }

    default void updateText(String text) {
    }

    default void setShowAll(boolean showAll) {
    }
}
