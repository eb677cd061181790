/*
 * A search result screen that shows results in a pull-to-refresh list with sort tabs, a one- or
 * two-column switch, an optional search-all header and a tag header. It passes each user action to
 * SearchResultPresenter, which fills the list through setAdapter and shows tags through
 * showSearchTags. The root view is built once and cached, and checking the favourite-count tab
 * during that build starts the first sort. Sort state is held in sortMode, priceFirstClick and
 * priceAscending, and getSortParam turns it into the sort string used by tag and filter searches.
 * Scroll statistics use a page key chosen by the column mode and are reset after each sort or mode
 * click.
 */
package com.calravo.purchase.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calravo.core.ListModeSettings;
import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.presenter.Presenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.view.BaseView;
import com.calravo.core.view.RefreshableView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.TagAdapter;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.SearchKeyworkResponse;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ScreenUtils;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.statistic.event.StatisticTracker;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseCoreMVPFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnBackWardPositionVisibleListener,
        SearchResultView {

    
    private SearchKeyworkResponse keywordResponse;
    private PullToRefreshListView listView;
    private RadioGroup sortTabContainer;
    private RadioButton favCountButton;
    private RadioButton soldQuantityButton;
    private RadioButton addTimeButton;
    private RadioButton priceButton;
    private EmptyView emptyView;
    private ImageButton switchModeButton;
    
    
    
    /**
     * True when the saved list mode is 1 (two columns); it is reloaded from settings on each view
     * creation and flipped by the switch button.
     */
    protected boolean doubleColumnMode = false;
    private View rootView = null;
    private SearchResultPresenter presenter = null;
    /**
     * Price sort state. The first price click sorts ascending without changing the arrow; later
     * clicks alternate between descending and ascending, based on priceAscending.
     */
    private boolean priceFirstClick = true;
    private boolean priceAscending = true;
    /**
     * Loaded once in onCreateRootView and shown on the price tab from the second price click on.
     */
    private Drawable descArrowDrawable = null;
    private Drawable ascArrowDrawable = null;
    private String searchQuery = null;
    private String searchKeyword = null;
    /**
     * Sort tabs in display order, index 0 fav count to 3 price, matching the positions passed to
     * highlightSortTab.
     */
    private List<RadioButton> sortButtons = new ArrayList<RadioButton>();
    private ArrayList<String> tagTitles = new ArrayList<String>();//搜索标签结果列表
    private TextView headerTextView;
    /**
     * Current sort: 1 fav count, 2 sold quantity, 3 add time, 4 price ascending, 5 price
     * descending; see getSortParam.
     */
    private int sortMode = 1;
    /**
     * Scroll listener that reports the item keys of viewed ranges under a page key set by the
     * column mode.
     */
    private StatisticKeyProvider scrollStatistics = new StatisticKeyProvider();

    private ArrayList<FilterTag> filterTags;
    private TagAdapter<String> tagAdapter;
    private MyGridView labelGrid;
    
    private View labelHeaderView;
    /**
     * Stays null unless the search config has a non-empty URL.
     */
    private View taobaoHeaderView;
    
    private ArrayList<Filter> selectedFilters;
    
    private TextView titleView;//搜索标题
    
    /**
     * -1 until the tag header has been built, then 0, so initLabelHeader runs only for the first
     * non-empty tag list.
     */
    public int labelInitState=-1;//显示label的初始值
    
    @Override
    protected BaseView getUi() {
        return getSearchView();
    }
    
    @Override
    protected Presenter initPresenter() {
        return createPresenter();
    }
    
    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.i("testing", "搜索结果页 createview!");
    	

        // 恢复保存的搜索状态
        if (savedInstanceState != null) {
            String searchQuery = savedInstanceState.getString("key_search_query");
            if (!TextUtils.isEmpty(searchQuery)) {
                this.searchQuery = searchQuery;
            }
            
            String searchKeyword = savedInstanceState.getString("key_search_keyword");
            if (!TextUtils.isEmpty(searchKeyword)) {
                this.searchKeyword = searchKeyword;
            }
        }
        // When no keyword was saved, the text from the host SearchActivity is used.
        if (searchKeyword == null && hostActivity instanceof SearchActivity) {
            searchKeyword = ((SearchActivity) hostActivity).getSearchText();
        }
        
        // The root view is kept across view recreations, so views, headers and listeners are set
        // up only once; later calls reuse it and only refresh the column mode.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
            this.viewFinder = new ViewFinder(rootView);
            listView = (PullToRefreshListView) this.viewFinder.findView(R.id.searchResultListView);
            sortTabContainer = (RadioGroup) this.viewFinder.findView(R.id.searchResultSortTabContainer);
            favCountButton = (RadioButton) this.viewFinder.findView(R.id.searchResultSortFavcount);
            soldQuantityButton = (RadioButton) this.viewFinder.findView(R.id.searchResultSortSoldQuantity);
            addTimeButton = (RadioButton) this.viewFinder.findView(R.id.searchResultSortAddtime);
            priceButton = (RadioButton) this.viewFinder.findView(R.id.searchResultSortPrice);
            emptyView = (EmptyView) this.viewFinder.findView(R.id.emptyView);
            switchModeButton = (ImageButton) this.viewFinder.findView(R.id.switchMode);
            
            initSortButtons();//增加排序按钮到集合中
            
            // List mode 1 means two columns; the icon shows the current mode.
            if (1 == ListModeSettings.getListMode(CalravoApplication.getInstance())) {
                switchModeButton.setImageResource(R.drawable.twocol);
            } else {
                switchModeButton.setImageResource(R.drawable.singlecol);
            }

            switchModeButton.setOnClickListener(this);

            ((SearchResultPresenter) getPresenter()).setEmptyView(emptyView);

            // Pull refresh is turned off; the list only reports when the back-ward position, 4,
            // becomes visible.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView.setBackWardPosition(4);
            listView.setOnBackWardPositionVisibleListener(this);
            listView.getRefreshableView().setOnItemClickListener(this);
            //添加头部title  搜索全淘宝
            if((com.calravo.purchase.AppManager.getInstance().getSearchConfig()!=null) &&!TextUtils.isEmpty(com.calravo.purchase.AppManager.getInstance().getSearchConfig().getSearchUrl())){
                // The search-all header is added before any real adapter is set, because older
                // ListView versions reject headers added after setAdapter.
                taobaoHeaderView = LayoutInflater.from(CalravoApplication.getInstance()).inflate(R.layout.header_search_taobao, null);
                headerTextView = (TextView) taobaoHeaderView.findViewById(R.id.headerSearchTextView);
                headerTextView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (SearchResultFragment.this.getPresenter() != null) {
                            ((SearchResultPresenter) SearchResultFragment.this.getPresenter()).openHeaderSearch();
                        }
                    }
                });
                updateHeaderText();
                

                listView.getRefreshableView().addHeaderView(taobaoHeaderView);
                listView.setAdapter(null);
                listView.getRefreshableView().setHeaderDividersEnabled(false);
            }
            // Listeners are set and the presenter is attached before the fav-count tab is checked.
            // setChecked fires onCheckedChanged, which sets sortMode 1 and starts the first search
            // through the presenter.
            sortTabContainer.setOnCheckedChangeListener(this);
            priceButton.setOnClickListener(this);
            // Creates the presenter only if createPresenter has not already done so, so both paths
            // share one instance.
            if (this.presenter == null) {
                this.presenter = new SearchResultPresenter();
            }
            this.presenter.attachView(this);
            descArrowDrawable = getResources().getDrawable(R.drawable.search_sort_desc);
            ascArrowDrawable = getResources().getDrawable(R.drawable.search_sort_asc);

            favCountButton.setChecked(true);
            initList(listView);
            
            
        }
        // Runs on every call, including when the cached root view is returned.
        updateDoubleColumnMode();
        Log.i("SearchResultFragment", "createview");
        return rootView;
    }

    /**
     * 每个排序按钮的数组
     */
    private void initSortButtons() {
        // The order here fixes the indices used by highlightSortTab: 0 fav count, 1 sold quantity,
        // 2 add time, 3 price.
        sortButtons.add(0, favCountButton);
        sortButtons.add(1, soldQuantityButton);
        sortButtons.add(2, addTimeButton);
        sortButtons.add(3, priceButton);
    }
    

    /**
     * 初始化搜索标签Header  加在最后一个位置
     */
    private void initLabelHeader() {
        labelHeaderView = LayoutInflater.from(CalravoApplication.getInstance()).inflate(R.layout.header_search_label, null);
        labelGrid = (MyGridView) labelHeaderView.findViewById(R.id.label_gridview);


        // Spacing and padding are 10 dp; showSearchTags sets the padding to 0 when the tag list is
        // empty.
        labelGrid.setVerticalSpacing(DensityUtils.dp2px(10));
        labelGrid.setHorizontalSpacing(DensityUtils.dp2px(10));
        labelGrid.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10));
        //如果适配器为空  就新创建
        if (tagAdapter==null) {
            // The adapter is built over tagTitles, which showSearchTags refills before each
            // refresh.
            tagAdapter=new TagAdapter<String>(tagTitles, getActivity(),false);
        }
        
        // Before Ice Cream Sandwich the header is built and wired but never added to the list.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            listView.getRefreshableView().addHeaderView(labelHeaderView);
        }
        labelGrid.setAdapter(tagAdapter);
        // 搜索标签点击事件
        labelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tag tap marks that tag and searches again with the current sort, the tag list,
                // the keyword and the tapped position.
                tagAdapter.setSelectedPosition(position);
                presenter.searchByTag(getSortParam(),filterTags, searchKeyword,position , tagAdapter);//更新数据
                StatisticTracker.onEvent(getActivity(), "category_and_search_tag");
            }
        });

    }

    public View getLabelHeader() {
        return labelHeaderView;
    }
    
    public View getTaobaoHeader() {
        return taobaoHeaderView;
    }
    /**
     * 根据当前排序状态获取排序参数
     * @return String Sort parameters
     */
    protected String getSortParam() {
        String sortType = null;
        // Example: after one price click sortMode is 4 and this returns price_asc; a second click
        // makes it 5, which gives price_desc. Unknown modes give null.
        switch (sortMode) {
            case 1:
                sortType="favcount_desc";
                break;
            case 2:
                sortType="soldQuantity_desc";
                break;
            case 3:
                sortType="addtime_desc";
                break;
            case 4:
                sortType="price_asc";
                break;
            case 5:
                sortType="price_desc";
                break;

            default:
                sortType = null;
                break;
        }
        return sortType;
    }

    private void updateDoubleColumnMode() {
        if (1 == ListModeSettings.getListMode(CalravoApplication.getInstance())) {
            doubleColumnMode = true;
        } else {
            doubleColumnMode = false;
        }
    }
    
    private void updateHeaderText() {
        // Does nothing unless the header exists and the host is a SearchActivity.
        if ((super.hostActivity != null) && (headerTextView != null) && (super.hostActivity instanceof SearchActivity)) {
            String searchText = ((SearchActivity) super.hostActivity).getSearchText();
            // The search text is wrapped in a font colour tag, placed into the
            // search_header_text_mode format, and the result is rendered with Html.fromHtml.
            String html = String.format(com.calravo.purchase.AppManager.getInstance().getString(R.string.search_header_text_mode), "<font color=#fe5164>" + searchText + "</font>");
            headerTextView.setText(Html.fromHtml(html));
        }
    } 

    // 保存搜索状态
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Empty values are not stored, so a later restore leaves those fields unset.
        if (!TextUtils.isEmpty(searchQuery)) {
            savedInstanceState.putString("key_search_query", searchQuery);
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            savedInstanceState.putString("key_search_keyword", searchKeyword);
        }
        super.onSaveInstanceState(savedInstanceState);
    }
    
    protected SearchResultPresenter createPresenter() {
        if (presenter == null) {
            presenter = new SearchResultPresenter();
        }
        return presenter;
    }

    protected SearchResultView getSearchView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switchMode:
                // The switch is tracked with the state before the toggle. The mode changes only
                // when the presenter exists and the network is available, and the page key is then
                // set from the resulting state.
                trackSwitchMode(doubleColumnMode);
                if (presenter != null && com.calravo.core.utils.net.NetworkUtils.isNetworkAvailable(CalravoApplication.getInstance())) {
                    // The stored mode is 1 for two columns and 0 for one; the setting, the
                    // presenter and the icon are updated together.
                    if (!doubleColumnMode) {
                        doubleColumnMode = true;
                        ListModeSettings.setListMode(CalravoApplication.getInstance(),1);
                        presenter.switchMode(1);
                        switchModeButton.setImageResource(R.drawable.twocol);
                    } else {
                        doubleColumnMode = false;
                        ListModeSettings.setListMode(CalravoApplication.getInstance(), 0);
                        presenter.switchMode(0);
                        switchModeButton.setImageResource(R.drawable.singlecol);
                    }
                }
                trackViewMode(doubleColumnMode);
                break;
            case R.id.searchResultSortPrice:
            	// The price tab is highlighted on every click, whatever the direction.
            	highlightSortTab(3);
                if (presenter != null) {
                    // Example: the first three clicks give ascending (sortMode 4), then descending
                    // (5) with the down arrow, then ascending (4) with the up arrow; the first
                    // click leaves the arrow unchanged.
                    if (priceFirstClick) {
                        presenter.sortByPriceAsc(searchQuery, searchKeyword);
                        priceAscending = true;
                        priceFirstClick = false;
                        sortMode = 4;
                    } else if (priceAscending) {
                        presenter.sortByPriceDesc(searchQuery, searchKeyword);
                        sortMode = 5;
                        priceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, descArrowDrawable, null);
                        priceAscending = false;
                    } else {
                    	sortMode = 4;
                        presenter.sortByPriceAsc(searchQuery, searchKeyword);
                        priceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ascArrowDrawable, null);
                        priceAscending = true;
                    }
                }
                StatisticTracker.onEvent(getActivity(), "search_list_price");
                break;
            default:
                break;
        }
    // Scroll statistics restart after any click, including clicks this switch ignores.
    scrollStatistics.reset();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the three non-price tabs are handled here. Price is handled in onClick, because
        // clicking an already checked RadioButton fires no checked change and the price tab has to
        // react to repeated clicks.
        switch (checkedId) {
            case R.id.searchResultSortFavcount:
                sortMode = 1;
            	highlightSortTab(0);
                if (this.presenter != null) {
                    this.presenter.sortByFavCount(searchQuery, searchKeyword);
                    StatisticTracker.onEvent(getActivity(), "search_list_default");
                }
                break;
            case R.id.searchResultSortSoldQuantity:
                sortMode = 2;
            	highlightSortTab(1);
                if (this.presenter != null) {
                    this.presenter.sortBySoldQuantity(searchQuery, searchKeyword);
                    StatisticTracker.onEvent(getActivity(), "search_list_sales");
                }
                break;
            case R.id.searchResultSortAddtime:
                sortMode = 3;
            	highlightSortTab(2);
                if (this.presenter != null) {
                    this.presenter.sortByAddTime(searchQuery, searchKeyword);
                    StatisticTracker.onEvent(getActivity(), "search_list_new");
                }
                break;
            default:
                break;
        }
        scrollStatistics.reset();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onBackWardPositionVisible() {
        if (this.presenter != null) {
            this.presenter.backToTop();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.presenter != null && this.listView != null && this.listView.getRefreshableView() != null) {
            // List positions include header rows, and subtracting them gives the result index. For
            // example, with the search-all and tag headers added, position 5 becomes 3.
            this.presenter.openItem(position - this.listView.getRefreshableView().getHeaderViewsCount());
        }
    }

    @Override
    public int onCreateContentView() {
        return 0;
    }

    @Override
    public void onInitViews() {
        
    }

    @Override
    public void onSetViewListeners() {
        
    }
    
    
    /*----------------------------- Statistics -------------------------------*/
    
    private class StatisticKeyProvider extends com.calravo.purchase.statistic.StatisticScrollListener {

        @Override
        public String getItemKeys(int start, int end) {
            return presenter.getItemKeys(start, end);
        }
    }
    
    /**
     * 初始化列表的滚动统计
     * @param listView
     */
    private void initList(PullToRefreshListView listView) {
        // The page key is set from the stored mode before the scroll listener is bound.
        trackViewMode(com.calravo.core.ListModeSettings.getListMode(getActivity()) == 1);
        bindScrollListener(listView, scrollStatistics);
    }

    private void trackViewMode(boolean doubleColumn) {
        if (doubleColumn) {
            scrollStatistics.setPageKey("category_and_search_view_double");
        } else {
            scrollStatistics.setPageKey("category_and_search_view_single");
        }
    }

    private void bindScrollListener(PullToRefreshListView pulltoRrefreshListView, AbsListView.OnScrollListener listener) {
        // When the empty view has a delegate scroll listener, statistics are added to it and the
        // list reports through the delegate, so both the empty view and statistics get scroll
        // events; the empty view is also given the inner ListView. Otherwise statistics listen to
        // the list directly.
        if (this.emptyView != null && this.emptyView.getDelegateScrollListener() != null) {
            this.emptyView.getDelegateScrollListener().addListener(listener);
            this.emptyView.setListView(getListView());
            pulltoRrefreshListView.setOnScrollListener(this.emptyView.getDelegateScrollListener());
        } else {
            pulltoRrefreshListView.setOnScrollListener(listener);
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	Log.i("SearchResultFragment", "SearchResultFragment onActivityCreated");
    }

    @Override
    public ListView getListView() {
        // Returns the inner ListView of the pull-to-refresh wrapper, or null before the root view
        // is built.
        return listView != null ? listView.getRefreshableView() : null;
    }
    
    @Override
    public RefreshableView getRefreshableView() {
        return null;
    }


    private void trackSwitchMode(boolean doubleColumnMode) {
        // Receives the mode from before the toggle. After the general switch event, each direction
        // logs a plain event and one with the tracker's suffix.
        synchronized (getActivity()) {
            StatisticTracker.onEvent(getActivity(), "category_and_search_switch");
            if (doubleColumnMode) {
                // 点击前为双栏，点击后为单栏
                StatisticTracker.onEvent(getActivity(), "category_and_search_switch_doubletosingle");
                StatisticTracker.onEvent(getActivity(), "category_and_search_switch_doubletosingle" + StatisticTracker.getEventSuffix(getActivity()));
            } else {
                // 点击前为单栏，点击后为双栏
                StatisticTracker.onEvent(getActivity(), "category_and_search_switch_singletodouble");
                StatisticTracker.onEvent(getActivity(), "category_and_search_switch_singletodouble" + StatisticTracker.getEventSuffix(getActivity()));
            }
        }
    }
    
	public void showTitle(String title){
		if(titleView!=null){
			titleView.setText(title);
			titleView.setOnClickListener(this);
		}
	}
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("SearchResultFragment", "activity onActivityResult!");
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled: the chosen filters are read from the SELECTED_FILTERS extra
		// and applied with the current sort and keyword.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle = data.getExtras();
			selectedFilters = (ArrayList<Filter>) bundle.getSerializable("SELECTED_FILTERS");
			this.presenter.applyFilters(selectedFilters, getSortParam(), searchKeyword);//更新数据
			break;

		default:
			break;
		}
		
	}

	/**
	 * 刷新搜索标签UI
	 */
	@Override
	public void showSearchTags(SearchKeyworkResponse keywordResponse) {
		this.keywordResponse =keywordResponse;
		filterTags=keywordResponse.getData().getTagList();//更新搜素结果标签列表
		// An empty tag list sets the grid padding to 0 and a non-empty one restores 10 dp; both
		// steps are skipped before the grid exists.
		if (ScreenUtils.isEmpty(filterTags)&&labelGrid!=null) {//当标签结果集为空，不显示标签头部
			labelGrid.setPadding(DensityUtils.dp2px(0), DensityUtils.dp2px(0), DensityUtils.dp2px(0), DensityUtils.dp2px(0));
		}
		if (!ScreenUtils.isEmpty(filterTags)&&labelGrid!=null) {
			labelGrid.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10));
		}
		// Titles are rebuilt from scratch so they follow filterTags in order, since a tag tap
		// passes its position against that list.
		if (!ScreenUtils.isEmpty(tagTitles)) {
            tagTitles.clear();
        }
		 for(FilterTag tag : filterTags){
        	 tagTitles.add(tag.getTitle());
         }
		// The header and adapter are made only for the first non-empty tag list; later calls just
		// refresh the adapter.
		if (!ScreenUtils.isEmpty(filterTags)&&labelInitState==-1) {//标签头部只初始化一次
			labelInitState++;
			initLabelHeader();
		}
		if (tagAdapter!=null) {
			// The selection is cleared for every new tag list, so no earlier tag stays marked.
			tagAdapter.resetSelection();//初始化位置
			tagAdapter.notifyDataSetChanged();///更新数据
		}
	}
	
	/**
     * 改变四个排序字体大小
     * @param pos 高亮的排序按钮位置
     */
    public void highlightSortTab(int pos) {
        // Positions outside 0 to 3, or an empty list, leave the tabs unchanged. Example: pos 3
        // sets price to 15 and the other three tabs to 12.
        if (ScreenUtils.isEmpty(sortButtons) || pos > (sortButtons.size() - 1)) {
            return;
        }
        for (int i = 0; i < sortButtons.size(); i++) {
            if (i == pos) {
                sortButtons.get(pos).setTextSize(15);
            } else {
                sortButtons.get(i).setTextSize(12);
            }
        }
    }
}
