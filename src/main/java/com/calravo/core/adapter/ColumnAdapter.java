/*
 * Turns a flat list into rows of `columns` cells for a ListView. getCount counts rows, and getView
 * builds or reuses a horizontal row with one inflated cell per column, then hands each filled cell
 * to the subclass's bindView. Cells past the end of the data in the last row are made invisible
 * but keep their width, so the last row lines up with the others.
 */
package com.calravo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 多列适配器：每行并排 columns 个 layouts[0] 单元格，子类只负责绑定单元格。
 */
public abstract class ColumnAdapter<T> extends BaseAdapter {

    protected final Context context;

    protected final List<T> data;

    protected final int[] layouts;

    protected final int columns;

    public ColumnAdapter(Context context, List<T> data, int[] layouts, int columns) {
        this.context = context;
        this.data = data;
        this.layouts = layouts;
        // At least one column, so the row arithmetic below never divides by zero.
        this.columns = Math.max(1, columns);
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one item.
        return data == null ? 0 : (data.size() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the row's first item, not the whole row.
        return data.get(position * columns);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so it must come from this adapter with the same column
        // count.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < columns; i++) {
                View cell = LayoutInflater.from(context).inflate(layouts[0], row, false);
                // Width 0 with weight 1 splits the row's width equally among the columns.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < columns; i++) {
            int index = position * columns + i;
            View cell = row.getChildAt(i);
            // With 7 items and 3 columns, row 2 binds index 6 and hides the cells for 7 and 8.
            if (index < data.size()) {
                cell.setVisibility(View.VISIBLE);
                bindView(cell, data.get(index), index);
            } else {
                cell.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }

    protected abstract void bindView(View cell, T item, int index);
}
