/*
 * Concatenates child adapters into one list. Each position is walked through the children in
 * order, subtracting each child's count until it falls inside one, and the call is forwarded with
 * that child-local position. Counts are summed on every call, so changes in the children show once
 * this adapter is notified.
 */
package com.calravo.core.adapter.composite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 把多个同类子适配器依次串成一个列表；子适配器的行类型原样传出，总数不超过 maxViewTypeCount。
 */
public class CompositeAdapter extends BaseAdapter {

    /**
     * Must be at least the number of distinct view types the children return, because ListView
     * expects every row type to be below this count.
     */
    private final int maxViewTypeCount;

    private final List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();

    public CompositeAdapter(int maxViewTypeCount) {
        this.maxViewTypeCount = maxViewTypeCount;
    }

    public void addAdapter(BaseAdapter adapter) {
        adapters.add(adapter);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (BaseAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            // Example: with children of 3 and 5 rows, position 4 skips the first (4 - 3 = 1) and
            // maps to row 1 of the second.
            position -= adapter.getCount();
        }
        // Reached only when the position is at or past the total count.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return maxViewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getItemViewType(position);
            }
            position -= adapter.getCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                // The child gets its own local position, so its data lookup works unchanged inside
                // the composite.
                return adapter.getView(position, convertView, parent);
            }
            position -= adapter.getCount();
        }
        return null;
    }
}
