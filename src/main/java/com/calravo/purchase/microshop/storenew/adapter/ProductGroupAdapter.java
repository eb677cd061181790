/*
 * Feeds an ExpandableListView from a list of ProductListInfo that it holds by reference and does
 * not copy. Each entry becomes a group row showing its title, and each Product in that entry's
 * product list becomes a child cell with title, price and image. Counts and rows are read fresh
 * from the shared list on every call. So whoever owns the list adds or clears entries and then
 * calls notifyDataSetChanged to show them.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;

import java.util.List;

/** Groups of products (one per ProductListInfo): the title as the group row, a product cell per child. */
public class ProductGroupAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ProductListInfo> groups;

    public ProductGroupAdapter(Context context, List<ProductListInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Product> list = groups.get(groupPosition).getProduct_list();
        // A group whose product list is null counts as having no children, so it shows as a header
        // row alone and the list never asks getChild for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public ProductListInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Product getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getProduct_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after the list
        // changes, the same id can name a different group or product.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one; otherwise it inflates the group layout
        // without attaching it, because the list attaches the returned row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_product_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_group_title)).setText(getGroup(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_shop_product, parent, false);
        // A recycled cell still shows the previous product, so every field below is set again on
        // each bind.
        Product product = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.product_title)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.product_price)).setText("¥" + product.getPrice());
        // store_default is handed to the loader as the placeholder drawable for the product image.
        ImageLoaderHelper.getInstance().display((CustomImageView) view.findViewById(R.id.product_image),
                product.getImage_url(), R.drawable.store_default);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
