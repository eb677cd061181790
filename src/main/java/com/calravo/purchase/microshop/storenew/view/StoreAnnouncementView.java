/*
 * Shows the shop home page announcement. It inflates the announcement layout into itself, keeps
 * the announcement TextView and turns off that text's clickability. The view starts GONE, so
 * whoever fills in the announcement must also make it visible.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;

/** 商铺首页公告 */
public class StoreAnnouncementView extends RelativeLayout {
    private TextView announcementText;

    public StoreAnnouncementView(Context context) {
        super(context);
        initView();
    }

    public StoreAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setVisibility(GONE);
        View view = View.inflate(getContext(), R.layout.store_new_header_shop_announcement, this);
        bindViews(view);
        disableClick();
    }

    private void bindViews(View view) {
        announcementText = (TextView) new ViewFinder(view).findView(R.id.tv_shop_announcement);
    }

    /**
     * With clickable off, the text itself does not react to taps.
     */
    private void disableClick() {
        announcementText.setClickable(false);
    }
}
