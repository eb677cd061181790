/*
 * A mutable pair with no checks; both fields start at 0, which is the top of the list.
 */
package com.calravo.purchase.app.view.mhvp;

/** Where an inner list stands: its first item and that item's top offset. */
public class ListPosition {
    public int position;
    public int offset;
}
