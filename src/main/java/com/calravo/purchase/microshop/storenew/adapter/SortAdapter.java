/*
 * Binds each SortItem of the one-column sort menu into an item_sort row. The name shows in red
 * when the item is selected and in dark grey otherwise, and the price order icon is shown only on
 * the row whose name is the price label.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.adapter.ColumnAdapter;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.SortItem;

import java.util.List;

/** Rows of the sort menu; the selected one in red, the price row with its order icon. */
public class SortAdapter extends ColumnAdapter<SortItem> {

    public SortAdapter(List<SortItem> items, Context context) {
        super(context, items, new int[]{R.layout.item_sort}, 1);
    }

    @Override
    protected void bindView(View view, SortItem item, int index) {
        TextView name = (TextView) view.findViewById(R.id.sort_name);
        name.setText(item.getName());
        // The colour is set from isSelected on every bind, so a recycled row never keeps another
        // row's highlight.
        name.setTextColor(item.isSelected() ? Color.parseColor("#fe5164") : Color.parseColor("#333333"));
        // Any other name hides the icon explicitly, which clears it from a recycled price row.
        view.findViewById(R.id.price_sort_icon).setVisibility("价格".equals(item.getName()) ? View.VISIBLE : View.GONE);
    }
}
