/*
 * Holds one sort menu row: a name fixed at construction and a selected flag that setSelected can
 * change later.
 */
package com.calravo.purchase.microshop.model;

/** A row of the sort menu. */
public class SortItem {
    private final String name;
    private boolean selected;

    public SortItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
