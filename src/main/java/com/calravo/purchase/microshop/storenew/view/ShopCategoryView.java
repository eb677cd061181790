/*
 * Displays one group of shop categories as a header over a multi-line grid. bindData gives the
 * grid a new ShopCategoryAdapter built from the group, and shows the header only when the group
 * has a title or subtitle. Taps on grid items and on the header both go to one
 * CategoryItemListener, tagged with viewPosition, so a listener serving several of these views can
 * tell which group was touched. Set the listener and the position before the user can tap.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.widget.ShopCategoryMulitLineGridView;
import com.calravo.purchase.microshop.adapter.ShopCategoryAdapter;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;

public class ShopCategoryView extends LinearLayout implements View.OnClickListener,
        ShopCategoryMulitLineGridView.OnItemClickListener {

    /** 分类标题下的子标题 */
    private CustomTextView subTitleText;
    /** 底部分类列表 */
    private ShopCategoryMulitLineGridView gridView;
    /** 分类名称 */
    private CustomTextView titleText;
    /** 分类标题栏 */
    private View titleHeader;

    private Context context;
    /**
     * Optional; with no listener, grid and header taps are only logged.
     */
    private CategoryItemListener itemClickListener;
    /**
     * Stays -1 until setViewPosition is called, and in that case -1 is what the listener receives.
     */
    private int viewPosition = -1;

    public ShopCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public ShopCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(this);
        titleHeader.setOnClickListener(this);
    }

    public void setItemClickListener(CategoryItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 初始化视图并绑定监听
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.shopcategoryview, this, true);
        titleHeader = findViewById(R.id.titleHeader);
        titleText = (CustomTextView) this.findViewById(R.id.title);
        subTitleText = (CustomTextView) this.findViewById(R.id.subTitle);
        gridView = (ShopCategoryMulitLineGridView) this.findViewById(R.id.multilinegridview);
        bindListeners();
    }

    /**
     * 填充数据
     *
     * @param data {@link com.calravo.purchase.microshop.bean.response.ShopCategoryGroup}
     */
    public void bindData(ShopCategoryGroup data) {
        // 将数据填充到gridview里面去!
        gridView.setAdaper(new ShopCategoryAdapter(data, context));
        // A new adapter is created on each bind, so rebinding replaces the grid's data entirely.
        showHeader(hasTitle(data),data);

    }

    /**
     * 设置顶部标题栏可见性
     *
     * @param visible true可见 false 不可见
     */
    public void showHeader(boolean visible,ShopCategoryGroup group) {
        if (visible) {
            titleHeader.setVisibility(View.VISIBLE);
            setHeader(group);
        } else {
            titleHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部标题栏
     *
     * @param data {@link com.calravo.purchase.microshop.bean.response.ShopCategoryGroup}
     */
    public void setHeader(ShopCategoryGroup data) {
        // Empty fields are skipped, so on a reused view an empty title or subtitle keeps the text
        // from the previous group.
        if (!TextUtils.isEmpty(data.getTitle())) {
            titleText.setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            subTitleText.setText(data.getSubTitle());
        }
    }

    /**
     * 根据标题和子标题确定头部布局是否出现
     *
     * @param data {@link com.calravo.purchase.microshop.bean.response.ShopCategoryGroup}
     * @return true 有 false 木有!
     */
    public boolean hasTitle(ShopCategoryGroup data) {
        // True when at least one of title and subtitle is non-empty. For example, an empty title
        // with subtitle "x" gives true; only both empty or null gives false.
        return !(TextUtils.isEmpty(data.getTitle()) && TextUtils.isEmpty(data.getSubTitle()));
    }

    /**
     * item点击事件处理
     */
    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        LogUtils.debug("onclick --> " + position);
        if (itemClickListener != null) {
            // Reports the group position first and the tapped item's position within the grid
            // second.
            itemClickListener.onItemClick(viewPosition, position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleHeader:
                LogUtils.debug("titleHeader被点击了!");
                if (itemClickListener != null) {
                    itemClickListener.onTitleClick(viewPosition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加一个view在adapter中的标记 用于识别
     *
     * @param position 位置序列
     */
    public void setViewPosition(int position) {
        viewPosition = position;
    }
}
