/*
 * Hosts the shop home page activity banner; the view inflates a container layout and stays GONE
 * until showBanner gets data. showBanner builds a BannerFragment from the activity list and places
 * it in the container through a FragmentTransaction from the FragmentTransactionProvider. It then
 * commits and makes the view visible. The provider must be set with setOnStoreActivityViewCallBack
 * before showBanner is given data.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calravo.core.ui.BaseUi;
import com.calravo.core.exception.NetWorkError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BaseResponse;
import com.calravo.purchase.app.request.BaseRequestCallback;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.microshop.bean.response.ShopModular;

/** 商铺首页活动横幅 */
public class StoreActivityView extends RelativeLayout {

    private FragmentTransactionProvider callback;

    public interface FragmentTransactionProvider {
        FragmentTransaction getFragmentTransaction();
    }

    public StoreActivityView(Context context) {
        super(context);
        initView();
    }

    public StoreActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.store_activity_view, this);
        setVisibility(GONE);
    }

    public void showBanner(ShopModular.ShopData.ShopActivityInfo info) throws Exception {
        // A null info or an empty activity list returns silently and leaves the view hidden; the
        // provider checks only happen when there is something to show.
        if (info == null || info.getActivity_info_array().size() < 1) {
            return;
        }
        if (callback == null) {
            throw new Exception("you must setStoreActivityViewCallBack");
        }
        // getFragmentTransaction is called twice, once for this check and once for the replace, so
        // the provider must return a usable transaction on both calls.
        if (callback.getFragmentTransaction() == null) {
            throw new Exception("StoreActivityViewCallBack getFragmentTransaction can't be null");
        }
        BannerFragment fragment = new BannerFragment();
        fragment.setBannerHeight(20);
        fragment.setData(info.getActivity_info_array(), new BannerCallback(false));
        // commitAllowingStateLoss lets the commit go through even after the host's state has been
        // saved; in that case the change can be lost when that state is restored.
        callback.getFragmentTransaction().replace(R.id.store_banner_container, fragment).commitAllowingStateLoss();
        setVisibility(VISIBLE);
    }

    public class BannerCallback extends BaseRequestCallback<BaseUi, BaseResponse> {

        public BannerCallback(boolean cache) {
            super(cache);
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        protected void onStart() {
        }

        @Override
        public void onSuccess(BaseResponse response) {
        }

        @Override
        public void onError(NetWorkError error) {
        }

        @Override
        public String getTag() {
            return null;
        }

    }

    public void setOnStoreActivityViewCallBack(FragmentTransactionProvider callback) {
        this.callback = callback;
    }
}
