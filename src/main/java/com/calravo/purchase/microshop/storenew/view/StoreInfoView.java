/*
 * Renders the shop information header: the name with a level badge, the icon, tags, favorite
 * state, rating figures and product counts, plus five tappable areas. Construction inflates the
 * layout, finds the views in bindViews and wires the taps in bindClicks. bindShop then fills
 * everything from a ShopInfo, using "--" for missing ratings and "0" for missing counts. Each tap
 * goes to the ShopInfoClickListener, and subclasses override initView, bindViews and the setters
 * to use another layout while keeping this flow.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewVisibilityUtils;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;

import java.util.ArrayList;

public class StoreInfoView extends RelativeLayout {

    protected View serviceIndexView;
    protected View callSellerView;
    protected View allPdContainer;
    protected View newPdContainer;
    protected View inspectionContainer;
    protected View favShopView;

    protected TextView favShopText;
    
    protected TextView descScaleText;
    protected TextView servScaleText;
    protected TextView shipScaleText;
    
    protected TextView allPdCount;
    protected TextView newPdCount;
    protected TextView inspectionCount;
    protected CustomImageView shopIcon;
    protected TextView nameText;
    protected LinearLayout tagsLayout;
    protected TextView perfectScaleText;
    /**
     * Created in bindViews and kept so that subclasses can look up extra views in the same
     * inflated layout after calling super.bindViews.
     */
    protected ViewFinder viewFinder;

    /**
     * Receives every tap from the five areas wired in bindClicks; it has to be set through
     * setOnStoreInfoClickListener before the user taps them.
     */
    protected ShopInfoClickListener clickListener;

    public StoreInfoView(Context context) {
        super(context);
        initView();
    }

    public StoreInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor. A subclass override replaces this whole sequence, so it must
     * still inflate a layout and call bindViews before bindClicks.
     */
    protected void initView() {
        View view = View.inflate(getContext(), R.layout.store_new_header_shopinfo, this);
        bindViews(view);
        bindClicks();
    }

    protected void bindViews(View view) {
        viewFinder = new ViewFinder(view);
        shopIcon = (CustomImageView) viewFinder.findView(R.id.iv_shop_icon);
        nameText = (TextView) viewFinder.findView(R.id.tv_shop_name);
        tagsLayout = (LinearLayout) viewFinder.findView(R.id.ll_tags);
        perfectScaleText = (TextView) viewFinder.findView(R.id.tv_shop_praise_value);
        callSellerView = viewFinder.findView(R.id.ll_call_seller);
        favShopView = viewFinder.findView(R.id.ll_fav_shop);
        favShopText = (TextView) viewFinder.findView(R.id.tv_fav_shop);
        // 评测部分
        serviceIndexView = viewFinder.findView(R.id.ll_service_index);
        descScaleText = (TextView) viewFinder.findView(R.id.shop_dec_6);
        servScaleText = (TextView) viewFinder.findView(R.id.shop_dec_7);
        shipScaleText = (TextView) viewFinder.findView(R.id.shop_dec_8);
        // 数据展示
        allPdContainer = viewFinder.findView(R.id.ll_all_pd);
        allPdCount = (TextView) viewFinder.findView(R.id.tv_all_pd);
        newPdContainer = viewFinder.findView(R.id.ll_new_pd);
        newPdCount = (TextView) viewFinder.findView(R.id.tv_new_pd);
        inspectionContainer = viewFinder.findView(R.id.ll_inspection_pd);
        inspectionCount = (TextView) viewFinder.findView(R.id.tv_inspection_pd);
    }

    /**
     * Each handler passes the tapped view to the matching ShopInfoClickListener method, so one
     * listener tells the areas apart by which method is called.
     */
    protected void bindClicks() {
        allPdContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAllPdClick(v);
            }
        });

        newPdContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onNewPdClick(v);
            }
        });

        inspectionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onInspectionPdClick(v);
            }
        });

        favShopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onFavShopClick(v);
            }
        });

        callSellerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCallSellerClick(v);
            }
        });

    }

    /**
     * The presenter argument is not read here; it is passed on for overriding classes to use.
     */
    public void bindShop(ShopInfo info, ShopPresenter presenter) {
        setFavState(info.isIsFav());
        nameText.setText(info.getCn_name());
        setShopLevel(info.getLevel());

        ShopInfo.ShopRate rate = info.getRate();
        // Each rating view is null-checked, so a view that was not found is skipped; a null rate
        // shows "--" in all four.
        if (perfectScaleText != null) {
            perfectScaleText.setText(rate != null ? rate.getPerfact_scale() : "--");
        }
        if (descScaleText != null) {
            descScaleText.setText(rate != null ? rate.getDesc_scale() : "--");
        }
        if (servScaleText != null) {
            servScaleText.setText(rate != null ? rate.getServ_scale() : "--");
        }
        if (shipScaleText != null) {
            shipScaleText.setText(rate != null ? rate.getShip_scale() : "--");
        }
        setShop_tags(info.getTags());
        setShop_icon(info.getShop_header_image_url());

        ShopInfo.ShopCount count = info.getCount();
        if (newPdCount != null) {
            // Counts are ints turned into text by string concatenation. For example, a fresh count
            // of 12 shows "12", and a null count object shows "0" in all three.
            newPdCount.setText(count != null ? ("" + count.getFresh()) : "0");
        }

        if (inspectionCount != null) {
            inspectionCount.setText(count != null ? ("" + count.getPerfect()) : "0");
        }

        if (allPdCount != null) {
            allPdCount.setText(count != null ? ("" + count.getAll()) : "0");
        }
    }

    /**
     * 收藏状态改变，设置UI
     * 
     * @param favorite 是否已收藏
     */
    public void setFavState(boolean favorite) {
        // Chooses between two string resources; it runs from bindShop and can be called again
        // whenever the favorite state changes.
        if (favorite) {
            favShopText.setText(R.string.collection_cancel);
        } else {
            favShopText.setText(R.string.fav_shop);
        }
    }

    public void setShop_icon(String url) {
        ImageLoaderHelper.getInstance().display(shopIcon, url, R.drawable.store_default);
    }

    public void setShopLevel(int level) {
        // Level 1 shows the gold badge left of the name and level 2 the silver one; any other
        // value, including 0 or a negative, clears the left drawable.
        if (level == 1) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_level_gold_icon, 0, 0, 0);
        } else if (level == 2) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_level_silver_icon, 0, 0, 0);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The badge gap is set for every level, even when no drawable is shown.
        nameText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.zdm_padding_5));
    }

    public void setShop_tags(final ArrayList<String> tags) {
        if (tagsLayout != null) {
            // Old tags are removed at once, while the new ones are added later by a Runnable
            // posted to the layout's message queue.
            tagsLayout.removeAllViews();
            tagsLayout.post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty list hides the tag row; otherwise the row is shown and each
                    // tag gets its own label.
                    if ((tags != null) && (tags.size() > 0)) {
                        showView(tagsLayout);
                        for (String tag : tags) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Margins and padding here are raw pixels, not dp, while
                            // setTextSize(12f) uses scaled pixels. The text is wrapped in spaces,
                            // so the tag "new" displays as " new ".
                            params.leftMargin = 5;
                            params.rightMargin = 5;
                            CustomTextView lbl = new CustomTextView(getContext());
                            lbl.setPadding(5, 0, 5, 0);
                            lbl.setText(" " + tag + " ");
                            lbl.setTextSize(12f);
                            lbl.setTextColor(getResources().getColor(android.R.color.white));
                            lbl.setBackgroundResource(R.drawable.icon_bg_tag);
                            lbl.setLayoutParams(params);
                            tagsLayout.addView(lbl);
                        }
                    } else {
                        hideView(tagsLayout);
                    }
                }
            });
        }
    }

    protected void hideView(View view) {
        ViewVisibilityUtils.setVisible(view, false);
    }

    /**
     * Visibility goes through ViewVisibilityUtils; subclasses can override hideView and showView
     * to change how parts are shown or hidden.
     */
    protected void showView(View view) {
        ViewVisibilityUtils.setVisible(view, true);
    }

    public void setOnStoreInfoClickListener(ShopInfoClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The read-only shop data that bindShop needs, so any model can be shown by implementing it;
     * getRate and getCount may return null.
     */
    public interface ShopInfo {
        String getCn_name();

        String getBack_image();

        int getLevel();

        boolean isIsFav();

        int getIsFavNum();

        String getShop_info_url();

        String getShop_header_image_url();

        public ArrayList<String> getTags();

        ShopRate getRate();

        ShopCount getCount();

        interface ShopRate {
            String getDesc_scale();

            String getShip_scale();

            String getServ_scale();

            String getPerfact_scale();
        }

        interface ShopCount {
            /** 全部商品数量 */
            int getAll();

            /** 新品数量 */
            int getFresh();

            /** 精选数量 */
            int getPerfect();
        }

    }

    /**
     * One callback per tappable area, each given the view that was tapped.
     */
    public interface ShopInfoClickListener {
        void onAllPdClick(View v);

        void onNewPdClick(View v);

        void onInspectionPdClick(View v);

        void onFavShopClick(View v);

        void onCallSellerClick(View v);
    }

}
