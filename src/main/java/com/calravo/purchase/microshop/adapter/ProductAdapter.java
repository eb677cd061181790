package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

import java.util.List;

/** Product cells: image, title and price. */
public class ProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductViewBean> products;

    public ProductAdapter(Context context, List<ProductViewBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public ProductViewBean getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_shop_product, parent, false);
        ProductViewBean bean = products.get(position);
        ((TextView) view.findViewById(R.id.product_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.product_price)).setText("¥" + bean.getPrice());
        ImageLoaderHelper.getInstance().display((CustomImageView) view.findViewById(R.id.product_image),
                bean.getImageUrl(), R.drawable.store_default);
        return view;
    }
}
