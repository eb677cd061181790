package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.SortItem;

import java.util.List;

/** Rows of the sort menu; the selected one in red, the price row with its order icon. */
public class SortAdapter extends BaseAdapter {
    private final List<SortItem> items;
    private final Context context;

    public SortAdapter(List<SortItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SortItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        SortItem item = items.get(position);
        TextView name = (TextView) view.findViewById(R.id.sort_name);
        name.setText(item.getName());
        name.setTextColor(item.isSelected() ? Color.parseColor("#fe5164") : Color.parseColor("#333333"));
        view.findViewById(R.id.price_sort_icon).setVisibility("价格".equals(item.getName()) ? View.VISIBLE : View.GONE);
        return view;
    }
}
