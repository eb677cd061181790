/*
 * A callback that hands a page the list position to restore, together with its count of pinned
 * rows.
 */
package com.calravo.purchase.app.view.mhvp;

/** Takes the list position a page of the header pager is to show. */
public interface BackWardPositionListener {
    void setListPosition(ListPosition listPosition, int pinnedPosition);
}
