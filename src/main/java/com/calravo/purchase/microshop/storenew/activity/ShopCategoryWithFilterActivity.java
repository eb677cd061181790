package com.calravo.purchase.microshop.storenew.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;

import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;

import java.util.ArrayList;

/** A shop's category screen with a sort filter; it hosts StoreAllProductSortFragment pages. */
public class ShopCategoryWithFilterActivity extends FragmentActivity {
    private ShopCategoryGroup categoryGroup;
    private ArrayList<ShopCategory> categories;
    private ImageButton filterButton;

    public ShopCategoryGroup getCategoryGroup() {
        return categoryGroup;
    }

    public ArrayList<ShopCategory> getCategories() {
        return categories;
    }

    public ImageButton getFilterButton() {
        return filterButton;
    }
}
