package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.SortItem;

import java.util.List;

/** Rows of the sort popup: the name, red when chosen; the price row has its order icon. */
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_popup, parent, false);
        }
        SortItem item = items.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_sort_name);
        name.setText(item.getName());
        name.setTextColor(context.getResources().getColor(item.isSelected() ? R.color.color_red : R.color.default_text));
        ImageView icon = (ImageView) convertView.findViewById(R.id.price_sort_icon);
        icon.setVisibility("价格".equals(item.getName()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
