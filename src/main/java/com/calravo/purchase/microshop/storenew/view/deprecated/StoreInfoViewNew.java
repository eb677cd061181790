/*
 * A store header that stays hidden until shop data is bound and then shows a background image, a
 * shop level badge and a favourite button whose look follows the favourite state. initView
 * inflates the layout into this view itself and hands it to bindViews, which adds three more child
 * views after the parent's. bindShop and setFavState call the parent first and then apply this
 * header's own images and styles.
 */
package com.calravo.purchase.microshop.storenew.view.deprecated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;

public class StoreInfoViewNew extends StoreInfoView {

    /**
     * Filled in bindViews; setShopLevel checks it for null.
     */
    ImageView shopLevelView;
    CustomImageView bgImageView;
	ImageView favIconView;

    public StoreInfoViewNew(Context context) {
        super(context);
    }

    public StoreInfoViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreInfoViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void initView(){
        
        // 初始化的时候隐藏,等到绑定店铺数据的时候再显示
        setVisibility(View.GONE);
        
        // Inflating with this view as root attaches the layout directly to it, so the returned
        // view is this view and bindViews searches inside it.
        View shopinfoView = View.inflate(getContext(),
                R.layout.store_new_header_shopinfo_new, this);
        bindViews(shopinfoView);
        bindClicks();
        
    }
    
    @Override
    protected void bindViews(View v) {
        // Parent bindings run first; the three extra views are then looked up through the
        // inherited viewFinder.
        super.bindViews(v);
        shopLevelView = (ImageView)viewFinder.findView(R.id.iv_shop_level);
        this.bgImageView = (CustomImageView)viewFinder.findView(R.id.iv_shop_bg);
        favIconView = (ImageView)viewFinder.findView(R.id.btn_ico_store_fav);
    }
    
    @Override
    protected void bindClicks() {
        super.bindClicks();
    };

    @Override
    public void bindShop(ShopInfo info, ShopPresenter presenter) {
        super.bindShop(info, presenter);
        
        // bg_store_header is passed as the default image. The view becomes visible only here,
        // after the parent has bound the shop data.
        ImageLoaderHelper.getInstance().displayImage(bgImageView, info.getBack_image(), R.drawable.bg_store_header);

        setVisibility(View.VISIBLE);
    }

    @Override
    public void setShop_icon(String shop_icon) {
        ImageLoaderHelper.getInstance().displayImage(shopIcon, shop_icon, -1);
    }

	@Override
    public void setShopLevel(int shopLevel) {
        if (shopLevelView != null) {
            // Level 1 shows the gold badge and 2 the silver one; any other value, such as 0 or 3,
            // hides the badge.
            switch (shopLevel) {
                case 1:
                    shopLevelView.setImageResource(R.drawable.shop_level_gold_icon);
                    shopLevelView.setVisibility(VISIBLE);
                    break;
                case 2:
                    shopLevelView.setImageResource(R.drawable.shop_level_silver_icon);
                    shopLevelView.setVisibility(VISIBLE);
                    break;

                default:
                    shopLevelView.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    public void setFavState(boolean faved) {
        // The parent updates its own state first. Faved gives white text on the call-seller
        // background with the faved icon; not faved gives red text on the fav background with the
        // plain icon.
        super.setFavState(faved);
        if (faved) {
            favShopText.setTextColor(getResources().getColor(android.R.color.white));
            favShopView.setBackgroundResource(R.drawable.btn_store_call_seller);
            favIconView.setImageResource(R.drawable.btn_ico_store_faved);
        } else {
            favShopText.setTextColor(getResources().getColor(R.color.color_red));
            favShopView.setBackgroundResource(R.drawable.btn_store_fav);
            favIconView.setImageResource(R.drawable.btn_ico_store_fav);
        }
    }

    @Override
    public void setShop_tags(ArrayList<String> shop_tags) {
        
    }
    
    public int getBgHeight(){
        // Returns the measured background height, or 5001 when the background view was never
        // bound; before layout getHeight gives 0.
        return bgImageView != null ? bgImageView.getHeight() : 5001;
    }
    
    
}
