package com.calravo.purchase.app.view.mhvp;

/** A page of the header pager that takes the position its list is to show. */
public interface BackWardPositionListener {
    void setListPosition(ListPosition listPosition, int pinnedPosition);
}
