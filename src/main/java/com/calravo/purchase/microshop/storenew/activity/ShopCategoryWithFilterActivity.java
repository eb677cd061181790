/*
 * Reads the shop id, category and title from the Intent, shows the title, and hosts a
 * StoreAllProductSortFragment given shop_id and category as arguments. The back button acts on the
 * activity and the filter button on that fragment. The fragment is added only once, so a recreated
 * activity reuses the restored one.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;

import java.util.ArrayList;

/**
 * The products of one category of a shop (extras "shop_id", "category", "title"), in a
 * StoreAllProductSortFragment; the filter button opens the fragment's sort popup.
 */
public class ShopCategoryWithFilterActivity extends FragmentActivity {
    private ShopCategoryGroup categoryGroup;
    /**
     * Starts empty; this class never adds to it, and callers reach it through getCategories.
     */
    private ArrayList<ShopCategory> categories = new ArrayList<>();
    private ImageButton filterButton;
    private StoreAllProductSortFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_category_filter);
        categoryGroup = new ShopCategoryGroup();
        // A missing "shop_id" extra gives 0, and a missing title gives null.
        categoryGroup.setShop_id(getIntent().getIntExtra("shop_id", 0));
        categoryGroup.setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_category_title)).setText(categoryGroup.getTitle());
        findViewById(R.id.iv_category_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key.
                onBackPressed();
            }
        });
        filterButton = (ImageButton) findViewById(R.id.ib_category_filter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fragment field when clicked, after onCreate has assigned it below.
                fragment.toggleSortPopup();
            }
        });
        // After recreation the fragment manager has already put the fragment back into this
        // container, so a new one is created only when none is found, which avoids two copies.
        fragment = (StoreAllProductSortFragment) getSupportFragmentManager().findFragmentById(R.id.category_fragment_container);
        if (fragment == null) {
            fragment = new StoreAllProductSortFragment();
            Bundle args = new Bundle();
            args.putInt("shop_id", categoryGroup.getShop_id());
            // The category comes straight from the Intent and defaults to 0, while shop_id goes
            // through categoryGroup.
            args.putInt("category", getIntent().getIntExtra("category", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.category_fragment_container, fragment).commit();
        }
    }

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
