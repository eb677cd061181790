package com.calravo.purchase.app.view.mhvp;

/** Where a list of the header pager stands: its first visible item and that item's top. */
public class ListPosition {
    public int position;
    public int top;

    public ListPosition(int position, int top) {
        this.position = position;
        this.top = top;
    }
}
