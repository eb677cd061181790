/*
 * Carries a new price order together with the index of the sort tab it belongs to.
 * ShopPresenter.onSortChanged reloads only when this index equals its own sort, which is 3 for the
 * price tab.
 */
package com.calravo.purchase.microshop.storenew.event;

import com.calravo.purchase.microshop.MicroShopConstants;

/** Posted on EventBus when the price order of a sort tab changes. */
public class SortChangedEvent {
    private final MicroShopConstants.PriceStatus priceStatus;
    private final int tabIndex;

    public SortChangedEvent(MicroShopConstants.PriceStatus priceStatus, int tabIndex) {
        this.priceStatus = priceStatus;
        this.tabIndex = tabIndex;
    }

    public MicroShopConstants.PriceStatus getPriceStatus() {
        return priceStatus;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
