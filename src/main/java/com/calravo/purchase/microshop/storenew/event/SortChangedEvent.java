package com.calravo.purchase.microshop.storenew.event;

import com.calravo.purchase.microshop.MicroShopConstants;

/** Posted when a tap on the price tab sets the price order of the page at tabIndex. */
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
