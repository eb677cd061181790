/*
 * Shows banners as pages of a ViewPager built in code, each page an image with a title strip along
 * its bottom. setData keeps only the Banner items of the given list in the fragment's own list,
 * which the adapter reads by position. The pager height comes from the screen width and the
 * percentage from setBannerHeight, so that setter must run before onCreateView for the height to
 * apply.
 */
package com.calravo.purchase.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.request.BaseRequestCallback;

import java.util.ArrayList;
import java.util.List;

/** A carousel of banners: image with its title, one page each. */
public class BannerFragment extends Fragment {
    private final List<Banner> banners = new ArrayList<>();
    /**
     * Percent of the screen width; it is 0 until set, which gives a pager of height 0.
     */
    private int bannerHeight;

    /** Height as a percentage of the width. */
    public void setBannerHeight(int percentOfWidth) {
        this.bannerHeight = percentOfWidth;
    }

    public void setData(List<?> data, BaseRequestCallback<?, ?> callback) {
        // Earlier banners are cleared first, so each call replaces the set instead of adding to
        // it.
        banners.clear();
        for (Object o : data) {
            // Items of other types are skipped silently; a list with no Banner leaves the carousel
            // with no pages.
            if (o instanceof Banner) {
                banners.add((Banner) o);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(inflater.getContext());
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer math: a 1080 px width at 40 percent gives 1080 * 40 / 100 = 432 px. Multiplying
        // first keeps the fraction that dividing first would lose.
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * bannerHeight / 100));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own root view, so the view itself serves as the key object
                // returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Banner banner = banners.get(position);
                FrameLayout page = new FrameLayout(container.getContext());
                CustomImageView image = new CustomImageView(container.getContext());
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                ImageLoaderHelper.getInstance().display(image, banner.getImgUrl(), R.drawable.store_default);
                TextView title = new TextView(container.getContext());
                title.setId(R.id.banner_title);
                title.setText(banner.getTitle());
                title.setTextColor(Color.WHITE);
                // A translucent black strip behind the white text keeps the title readable on
                // light images.
                title.setBackgroundColor(0x66000000);
                // The padding is in raw pixels, not dp, so it looks smaller on dense screens.
                title.setPadding(10, 4, 10, 4);
                page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                // The adapter adds the page itself and returns it, which matches the view ==
                // object test.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page built in instantiateItem, so a page that scrolls out of range
                // is built again when it comes back.
                container.removeView((View) object);
            }
        });
        return pager;
    }
}
