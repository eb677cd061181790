/*
 * Builds a title-only header bar by reusing the shop module layout. initView inflates that layout
 * into this RelativeLayout, and bindViews looks up its parts, zeroes the outer and module
 * paddings, indents the title row and hides the product grid, tag and more labels. bindTitle then
 * copies the title field into the title text. The view starts GONE, so a caller has to make it
 * visible.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.display.DisplayUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.view.ProductGrideView;

public class AllProductTextView extends RelativeLayout {
    private ViewFinder viewFinder;

    private View containerView;
    private View titleContainer;
    private View moduleContainer;
    private ProductGrideView productGrid;
    private TextView titleText;
    private TextView tagText;
    private TextView moreText;

    private String title;

    public AllProductTextView(Context context) {
        super(context);
        initView();
    }

    public AllProductTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AllProductTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters: bindViews must run before bindTitle, because titleText is only assigned while
     * the views are being bound.
     */
    private void initView() {
        setVisibility(GONE);
        View view = View.inflate(getContext(), R.layout.view_shop_modular, this);
        bindViews(view);
        bindTitle();
    }

    private void bindTitle() {
        titleText.setText(title);
    }

    private void bindViews(View view) {
        viewFinder = new ViewFinder(view);
        containerView = viewFinder.findView(R.id.ll_container);
        titleContainer = viewFinder.findView(R.id.rl_title_container);
        moduleContainer = viewFinder.findView(R.id.ll_shop_modu);
        titleText = (TextView) viewFinder.findView(R.id.tv_title);
        tagText = (TextView) viewFinder.findView(R.id.tv_tag);
        moreText = (TextView) viewFinder.findView(R.id.tv_more);
        productGrid = (ProductGrideView) viewFinder.findView(R.id.mListView);
        // Both paddings are cleared and only the title container keeps a left inset; DisplayUtils
        // converts the 10dp to pixels for the current screen density.
        moduleContainer.setPadding(0, 0, 0, 0);
        containerView.setPadding(0, 0, 0, 0);
        titleContainer.setPadding(DisplayUtils.dipToPx(getContext(), 10.0F), 0, 0, 0);

        productGrid.setVisibility(GONE);
        tagText.setVisibility(GONE);
        moreText.setVisibility(GONE);
    }

}
