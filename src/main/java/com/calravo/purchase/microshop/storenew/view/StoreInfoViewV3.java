/*
 * Reworks the shop information header for a second layout. It starts hidden and becomes visible on
 * bindShop. It adds a level icon, a background image, a favorite icon, a favorite count and five
 * extra description labels, and it shrinks label text on narrow screens. Data still flows through
 * StoreInfoView.bindShop; the overridden setters change how the favorite state and icon appear,
 * and tags are not shown. A later switch to favorited reports a wishlist event with the
 * presenter's shop id and the shop name.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ScreenUtils;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;
import com.calravo.purchase.thirdparty.tencent.action.ActionParams;
import com.calravo.purchase.thirdparty.tencent.action.TencentAction;

import java.util.ArrayList;

public class StoreInfoViewV3 extends StoreInfoView {

    /**
     * These fields are assigned while the superclass constructor runs initView and bindViews. They
     * keep those values because none of the fields here has an initializer; an initializer would
     * run afterwards and overwrite them.
     */
    ImageView levelIcon;
    ImageView bgImage;
    ImageView favIcon;

    private CustomTextView dec1Text;
    private CustomTextView dec2Text;
    private CustomTextView dec3Text;
    private CustomTextView dec4Text;
    private CustomTextView dec5Text;

    private ShopInfo shopInfo;

    private ShopPresenter presenter;

    private TextView favCountText;

    public StoreInfoViewV3(Context context) {
        super(context);
    }

    public StoreInfoViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreInfoViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        setVisibility(GONE);
        View view = View.inflate(getContext(), R.layout.store_new_header_shopinfo_v3, this);
        bindViews(view);
        bindClicks();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Runs after super.bindViews, so viewFinder already points at the inflated layout.
        levelIcon = (ImageView) viewFinder.findView(R.id.iv_shop_level);
        bgImage = (ImageView) viewFinder.findView(R.id.iv_shop_bg);
        favIcon = (ImageView) viewFinder.findView(R.id.btn_ico_store_fav);
        favCountText = (TextView) viewFinder.findView(R.id.tv_fav_count);

        dec1Text = (CustomTextView) viewFinder.findView(R.id.shop_dec_1);
        dec2Text = (CustomTextView) viewFinder.findView(R.id.shop_dec_2);
        dec3Text = (CustomTextView) viewFinder.findView(R.id.shop_dec_3);
        dec4Text = (CustomTextView) viewFinder.findView(R.id.shop_dec_4);
        dec5Text = (CustomTextView) viewFinder.findView(R.id.shop_dec_5);
        // 根据屏幕宽度调整字体大小
        adjustTextSize();
    }

    @Override
    protected void bindClicks() {
        super.bindClicks();
    }

    @Override
    public void bindShop(ShopInfo info, ShopPresenter presenter) {
        // super.bindShop calls setFavState before presenter and shopInfo are stored below, so a
        // first bind reports no wishlist event; later setFavState(true) calls do.
        super.bindShop(info, presenter);
        this.presenter = presenter;
        this.shopInfo = info;
        setVisibility(VISIBLE);
        // The favorite count is followed by a fixed suffix, so 12 becomes "12人已收藏".
        favCountText.setText("" + info.getIsFavNum() + "人已收藏");
    }

    @Override
    public void setShop_icon(String url) {
        ImageLoaderHelper.getInstance().display(shopIcon, url, -1);
    }

    @Override
    public void setFavState(boolean favorite) {
        if (favorite) {
            favShopText.setText(R.string.already_collection_text);
            favIcon.setImageResource(R.drawable.btn_shop_faved);
            if (shopInfo != null) {
                TencentAction.onEvent("ADD_TO_WISHLIST", "",
                        ActionParams.getAddToShopWishlist(presenter.getShopId(), shopInfo.getCn_name()), -1);
            }
        } else {
            favShopText.setText(R.string.fav_shop);
            favIcon.setImageResource(R.drawable.btn_shop_fav);
        }
    }

    @Override
    public void setShop_tags(ArrayList<String> tags) {
    }

    public int getBgHeight() {
        // Falls back to 5001 when the background view is missing; a view that has not been laid
        // out yet returns 0 from getHeight.
        return bgImage != null ? bgImage.getHeight() : 5001;
    }
    
    // 小屏时调小字体
    private void adjustTextSize() {
        // Screens whose reported width is at most 480 get size 10 for all eight labels, wider ones
        // 11. For example, a width of 480 gives 10 and 481 gives 11.
        if(ScreenUtils.getScreenWidth() <= 480){
            dec1Text.setTextSize(10);
            dec2Text.setTextSize(10);
            dec3Text.setTextSize(10);
            dec4Text.setTextSize(10);
            dec5Text.setTextSize(10);
            descScaleText.setTextSize(10);
            servScaleText.setTextSize(10);
            shipScaleText.setTextSize(10);
        }else{
            
            dec1Text.setTextSize(11);
            dec2Text.setTextSize(11);
            dec3Text.setTextSize(11);
            dec4Text.setTextSize(11);
            dec5Text.setTextSize(11);
            descScaleText.setTextSize(11);
            servScaleText.setTextSize(11);
            shipScaleText.setTextSize(11);
        }
    }

}
