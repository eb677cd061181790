/*
 * Shows a shop page product list module as a grid. bindData takes a ProductListInfo and hides the
 * view when it has no products; otherwise it turns the products into view beans, refills the
 * adapter's list, sets the header and top gap and refreshes the grid. Grid taps go to
 * clickListener, which is this view unless replaced. onProductClick then opens the tapped product
 * through a template with its query, or through the presenter, and records two statistic events
 * either way. setNeedGap must be called before bindData for the gap to apply.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewVisibilityUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.adapter.ProductAdapter;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.storenew.presenter.ShopPresenter;
import com.calravo.purchase.microshop.view.ProductGrideView;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.statistic.event.StatisticTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于：商铺页的商品列表模块
 */
public class PreProductListView extends RelativeLayout implements ProductClickListener {
    private CustomTextView headerText;
    private View moduleView;
    @SuppressWarnings("unused")
    private ViewFinder viewFinder;

    private ProductGrideView productGrid;
    ProductAdapter adapter;

    /**
     * The list handed to ProductAdapter in setupAdapter; bindData clears and refills this same
     * instance instead of replacing it, then notifies the adapter.
     */
    private List<ProductViewBean> products;

    enum ClickAction {
        INTENT, TEMPLATE_QUERY
    }
    
    /**
     * Taken from the bound ProductListInfo; when present it is handed the module title on each
     * bindData.
     */
    private NextTitleSetter moreTitle;
    private ProductListInfo listInfo;

    private ProductClickListener clickListener;

    /**
     * Read only inside bindData: true gives the module view a 10dp top padding, false sets that
     * padding to 0.
     */
    private boolean needGap = false;

    /**
     * Recomputed on every click from the tapped product, so its starting value never decides a
     * route.
     */
    private ClickAction clickAction = ClickAction.INTENT;

    private ShopPresenter presenter;

    public interface NextTitleSetter {
        void setNextTitle(String title);
    }

    public PreProductListView(Context context) {
        super(context);
        init();
    }

    public PreProductListView(Context context, ShopPresenter presenter) {
        super(context);
        this.presenter = presenter;
        init();
    }

    public PreProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
        View view = View.inflate(getContext(), R.layout.view_shop_modular, this);
        bindViews(view);
        setupListeners();
        setupAdapter();
    }

    private void bindViews(View view) {
        viewFinder = new ViewFinder(view);
        moduleView = viewFinder.findView(R.id.ll_shop_modu);
        headerText = (CustomTextView) viewFinder.findView(R.id.shop_module_header);
        productGrid = (ProductGrideView) viewFinder.findView(R.id.mListView);
    }

    private void setupListeners() {
        // By default the view handles its own product clicks; setOnPreProductClickListener can
        // replace this.
        setOnPreProductClickListener(this);

        productGrid.setFocusable(false);
        productGrid.setFocusableInTouchMode(false);
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the first bindData are dropped because listInfo is still null; the
                // grid position is used as an index into the raw product list, not into the view
                // beans.
                if (clickListener != null && listInfo != null) {
                    clickListener.onProductClick(listInfo.getProduct_list(), position, id);
                }
            }
        });

    }

    /**
     * 系统模块需要与之前的模块之间需要空一点空白，用于排版使用，这里设置上
     */
    public void setNeedGap(boolean needGap) {
        this.needGap = needGap;
    }

    private void setupAdapter() {
        products = new ArrayList<ProductViewBean>();
        adapter = new ProductAdapter(getContext(), products);
        productGrid.setAdapter(adapter);
    }

    public void bindData(ProductListInfo listInfo) {
        this.listInfo = listInfo;
        this.moreTitle = listInfo.getMore_title();
        if (moreTitle != null) {
            moreTitle.setNextTitle(listInfo.getTitle());
        }
        ArrayList<Product> productList = listInfo.getProduct_list();
        // A null or empty list hides the whole view and returns early, leaving the previous
        // products, header and padding as they were.
        if (productList == null || productList.size() < 1) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.products.clear();
        this.products.addAll(ProductViewBean.Factory.create(productList));

        // An empty title keeps whatever header text was shown before.
        if (!TextUtils.isEmpty(listInfo.getTitle())) {
            headerText.setText(listInfo.getTitle());
        }

        // Only the top padding changes. With needGap true it becomes DensityUtils.dipToPx(10.0F),
        // for example 20px at a 2x screen density.
        moduleView.setPadding(moduleView.getPaddingLeft(), needGap ? DensityUtils.dipToPx(10.0F) : 0,
                moduleView.getPaddingRight(), moduleView.getPaddingBottom());

        showView(moduleView);

        adapter.notifyDataSetChanged();
    }

    /**
     * 获取presenter
     */
    public ShopPresenter getPresenter() {
        return presenter;
    }

    protected void showView(View view) {
        ViewVisibilityUtils.setVisible(view, true);
    }

    @Override
    public void onProductClick(List<Product> products, int position, long id) {
        Product product = products.get(position);
        // The template route needs both template and query. Otherwise the product opens through
        // the presenter, which only the (Context, ShopPresenter) constructor sets; without one the
        // click opens nothing.
        if (product.getTemplate() != null && product.getQuery() != null) {
            clickAction = ClickAction.TEMPLATE_QUERY;
        } else {
            clickAction = ClickAction.INTENT;
        }

        // TEMPLATE_QUERY puts both strings into a Bundle under the keys template and query and
        // starts a template screen; INTENT defers to the presenter.
        switch (clickAction) {
            case INTENT:
                if (getPresenter() != null) {
                    getPresenter().openProduct(product);
                }
                break;
            case TEMPLATE_QUERY:
                Bundle bundle = new Bundle();
                bundle.putString("template", product.getTemplate());
                bundle.putString("query", product.getQuery());
                TemplateUtils.startTemplate(getContext(), -1, bundle);
                break;
            default:
                break;
        }

        // Both statistic calls run after either route, including when no presenter opened
        // anything.
        StatisticTracker.trackEvent(getContext(), "store_customize_click");
        StatisticTracker.trackClick(getContext(), "store_qianggouicon_click");
    }

    public void setOnPreProductClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
