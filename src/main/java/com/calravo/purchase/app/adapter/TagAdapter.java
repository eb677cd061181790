/*
 * Adapter for search tags, shown as centered TextViews with one item each. The selection is kept
 * as a list of positions and shown through the activated state, which the tag background and the
 * color state list react to.
 */
package com.calravo.purchase.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravo.purchase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search tag cells; the selected tags are highlighted.
 */
public class TagAdapter<T> extends BaseAdapter {

    private final ArrayList<T> items;
    private final Context context;
    /** With false a new selection replaces the old one. */
    private final boolean multiSelect;
    /**
     * Holds positions, not items, so the marks stay on the same rows if the list changes.
     */
    private final List<Integer> selected = new ArrayList<Integer>();

    public TagAdapter(ArrayList<T> items, Context context, boolean multiSelect) {
        this.items = items;
        this.context = context;
        this.multiSelect = multiSelect;
    }

    public void setSelectedPosition(int position) {
        // With single select, selecting 2 then 5 leaves [5]; with multi select it leaves [2, 5].
        // Neither method calls notifyDataSetChanged, so the caller must, or the cells keep their
        // old look.
        if (!multiSelect) {
            selected.clear();
        }
        selected.add(position);
    }

    public void resetSelection() {
        selected.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are fully reset below, so no state carries over from an earlier row.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        cell.setPadding(0, 12, 0, 12);
        cell.setText(String.valueOf(items.get(position)));
        cell.setBackgroundResource(R.drawable.search_tag_bg);
        cell.setTextColor(context.getResources().getColorStateList(R.color.search_tag_text));
        cell.setActivated(selected.contains(position));
        return cell;
    }
}
