/*
 * Chains two adapters in one list: positions below the title count belong to the titles, and the
 * rest go to childAdapter with the title count subtracted, in the count, item, type and view
 * lookups.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.core.adapter.ColumnAdapter;
import com.calravo.purchase.R;

import java.util.List;

/** 换购区块：先是区块标题行，随后是该区块的赠品行 */
public class GiveGroupAdapter extends ColumnAdapter<String> {

    private final GiveChildAdapter childAdapter;

    public GiveGroupAdapter(Activity activity, List<String> titles, int[] layouts, GiveChildAdapter childAdapter, int columns) {
        super(activity, titles, layouts, columns);
        this.childAdapter = childAdapter;
    }

    @Override
    protected void bindView(View cell, String title, int index) {
        ((TextView) cell.findViewById(R.id.give_group_title)).setText(title);
    }

    @Override
    public int getCount() {
        return super.getCount() + childAdapter.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // Titles use type 0 and child types are shifted up by one, so the two never share a type;
        // with one child type the total is 2.
        return 1 + childAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        int own = super.getCount();
        // With 2 titles and 6 gifts, the count is 8, and position 3 maps to gift 1, whose type is
        // 1 plus its child type.
        return position < own ? 0 : 1 + childAdapter.getItemViewType(position - own);
    }

    @Override
    public Object getItem(int position) {
        int own = super.getCount();
        return position < own ? super.getItem(position) : childAdapter.getItem(position - own);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int own = super.getCount();
        return position < own ? super.getView(position, convertView, parent)
                : childAdapter.getView(position - own, convertView, parent);
    }
}
