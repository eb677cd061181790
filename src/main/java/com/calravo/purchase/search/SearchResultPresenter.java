/*
 * Drives a search result list. The public sort, tag and filter actions store their criteria in
 * fields and call search, which always restarts at page 1. request sends every criterion as a GET
 * to the shop /search endpoint, and showPage merges the answer into the products list that
 * ResultAdapter displays. Paging continues through backToTop while the server reports more pages.
 * A request counter lets only the newest request's answer count, so a slow older reply cannot
 * overwrite newer results.
 */
package com.calravo.purchase.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.ListModeSettings;
import com.calravo.core.adapter.ColumnAdapter;
import com.calravo.core.presenter.Presenter;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.TagAdapter;
import com.calravo.purchase.app.http.HttpClient;
import com.calravo.purchase.app.http.TypedCallback;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.SearchKeyworkResponse;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Loads the search results of the shop server page by page for a keyword, a sort, a tag and
 * filters, and shows them in one or two columns.
 */
public class SearchResultPresenter extends Presenter {

    /**
     * Number of items asked for per page; the server's hasMore flag, not this number, decides
     * whether another page is loaded.
     */
    private static final int PAGE_SIZE = 10;

    private EmptyView emptyView;
    /**
     * Current search criteria; they persist across calls, so paging and re-sorting reuse them.
     */
    private String query;
    private String keyword;
    private String sort;
    private String tag;
    private ArrayList<Filter> filters;
    /**
     * Last page whose data arrived; a failed load leaves it unchanged and sets hasMore to false,
     * which stops paging.
     */
    private int page;
    private boolean hasMore;
    /**
     * True while the newest request is outstanding; backToTop checks it so that a page is not
     * requested twice.
     */
    private boolean loading;
    /**
     * Raised once per request; each callback compares its own number with the latest one to drop
     * stale answers.
     */
    private int requestCount;
    /**
     * Either 1 or 2; it is also the number of data items per list row, which getItemKeys uses to
     * map rows to item indexes.
     */
    private int columns = 1;
    /**
     * Given to each new ResultAdapter; showPage clears and appends it in place and then notifies
     * the adapter.
     */
    private final ArrayList<SearchKeyworkResponse.Product> products = new ArrayList<SearchKeyworkResponse.Product>();
    /**
     * Null until the first page arrives; showPage creates it then, and switchMode replaces it only
     * once it exists.
     */
    private ResultAdapter adapter;

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    /** Opens the search of the search config's address for the keyword. */
    public void openHeaderSearch() {
        AppManager.SearchConfig config = AppManager.getInstance().getSearchConfig();
        // Does nothing when no search URL is configured or before any keyword has been set.
        if (config == null || config.getSearchUrl() == null || keyword == null) {
            return;
        }
        // The URL-encoded keyword is appended to the configured URL, so that URL must end where
        // the keyword belongs; for example, a URL ending in q= with the keyword shoes gives
        // q=shoes at its end.
        MyWebViewActivity.start(context(), keyword, config.getSearchUrl() + encode(keyword));
    }

    public void searchByTag(String sort, ArrayList<FilterTag> tags, String keyword, int position, TagAdapter<String> tagAdapter) {
        // Sets the tag that request sends; nothing in this class clears it, so it stays in all
        // later searches.
        tag = tags.get(position).getTitle();
        tagAdapter.notifyDataSetChanged();
        // A null query keeps the stored one.
        search(sort, null, keyword);
    }

    /** 1 shows two columns, 0 one. */
    public void switchMode(int mode) {
        // Any mode other than 1 gives one column.
        columns = mode == 1 ? 2 : 1;
        // Before the first page there is no adapter; in that case showPage later sets columns from
        // ListModeSettings, which overrides this choice.
        if (adapter != null) {
            // A new adapter is needed because the column count is read in its constructor.
            adapter = new ResultAdapter();
            view().setAdapter(adapter);
        }
    }

    /**
     * Each sort method passes a fixed sort value to search, which restarts from page 1 with the
     * given query and keyword.
     */
    public void sortByFavCount(String query, String keyword) {
        search("favcount_desc", query, keyword);
    }

    public void sortBySoldQuantity(String query, String keyword) {
        search("soldQuantity_desc", query, keyword);
    }

    public void sortByAddTime(String query, String keyword) {
        search("addtime_desc", query, keyword);
    }

    public void sortByPriceAsc(String query, String keyword) {
        search("price_asc", query, keyword);
    }

    public void sortByPriceDesc(String query, String keyword) {
        search("price_desc", query, keyword);
    }

    public void applyFilters(ArrayList<Filter> filters, String sort, String keyword) {
        // Replaces the whole filter list; null sends an empty filters parameter.
        this.filters = filters;
        search(sort, null, keyword);
    }

    /** The list's end is near: loads the next page. */
    public void backToTop() {
        // Skips the load when the last answer said there are no more pages or a request is
        // running; for example, after page 3 with hasMore true, page 4 is requested.
        if (hasMore && !loading) {
            request(page + 1);
        }
    }

    /** Opens the product at the data index. */
    public void openItem(int index) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < products.size()) {
            SearchKeyworkResponse.Product product = products.get(index);
            MyWebViewActivity.start(context(), product.getTitle(), product.getUrl());
        }
    }

    /** The ids of the products in the rows start..end, comma separated. */
    public String getItemKeys(int start, int end) {
        StringBuilder keys = new StringBuilder();
        // Rows map to item indexes through columns: in two columns, rows 1 to 2 give items 2 to 5.
        // The bound is capped at the list size, so a half-filled last row works.
        for (int i = start * columns; i < Math.min((end + 1) * columns, products.size()); i++) {
            // Puts a comma only between ids, never before the first one.
            keys.append(keys.length() > 0 ? "," : "").append(products.get(i).getId());
        }
        return keys.toString();
    }

    private void search(String sort, String query, String keyword) {
        this.sort = sort;
        // A null query or keyword keeps the stored value, which is how tag and filter searches
        // reuse the last ones.
        if (query != null) {
            this.query = query;
        }
        if (keyword != null) {
            this.keyword = keyword;
        }
        // Every search restarts at page 1, so the list is cleared when its answer arrives.
        request(1);
    }

    private void request(final int page) {
        // The number taken before sending ties this call's callbacks to this request.
        final int request = ++requestCount;
        loading = true;
        // Only a first page shows the full loading state; later pages load behind the list that is
        // already shown.
        if (page == 1 && emptyView != null) {
            emptyView.showLoading();
        }
        // Captured now, so the answer is judged by whether a tag was set when the request was
        // sent.
        final boolean byTag = tag != null;
        Map<String, String> params = new HashMap<String, String>();
        // Every parameter is always sent, with null sent as an empty string.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("query", query == null ? "" : query);
        params.put("sort", sort == null ? "" : sort);
        params.put("tag", tag == null ? "" : tag);
        StringBuilder filterParam = new StringBuilder();
        // Filters become key:value pairs joined by commas, for example color:red,size:m; with no
        // filters an empty string is sent.
        for (int i = 0; filters != null && i < filters.size(); i++) {
            filterParam.append(i > 0 ? "," : "").append(filters.get(i).getKey()).append(':').append(filters.get(i).getValue());
        }
        params.put("filters", filterParam.toString());
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().get(HttpClient.shopUrl("/search"), params, SearchKeyworkResponse.class,
                new TypedCallback<SearchKeyworkResponse>(SearchKeyworkResponse.class) {
                    @Override
                    public void onResponse(SearchKeyworkResponse response, int id) {
                        // If a newer request was sent in the meantime, this answer is dropped and
                        // loading stays true for the newer one.
                        if (request == requestCount) {
                            showPage(response, page, byTag);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (request == requestCount) {
                            // An error is shown as an empty answer: on page 1 it clears the list,
                            // and hasMore becomes false.
                            showPage(null, page, byTag);
                        }
                    }
                });
    }

    private void showPage(SearchKeyworkResponse response, int page, boolean byTag) {
        loading = false;
        SearchKeyworkResponse.Data data = response == null ? null : response.getData();
        // The list is cleared only here, after the answer arrives, so old results stay visible
        // while page 1 loads.
        if (page == 1) {
            products.clear();
        }
        if (data != null) {
            products.addAll(data.getList());
            // page advances only when data arrives, so it always names the last page that loaded.
            this.page = page;
        }
        // Missing data stops paging until a new search.
        hasMore = data != null && data.isHasMore();
        if (adapter == null) {
            // The first adapter takes its column count from the stored list mode, overriding any
            // switchMode call made before the first page.
            columns = ListModeSettings.getListMode(context()) == 1 ? 2 : 1;
            adapter = new ResultAdapter();
            view().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Search tags are shown only from the first page of a search made while no tag was set;
        // once a tag is set, later answers leave the tags already shown.
        if (data != null && page == 1 && !byTag) {
            view().showSearchTags(response);
        }
        if (emptyView != null) {
            // The empty state reflects the whole list, not just this page.
            if (products.isEmpty()) {
                emptyView.showEmpty();
            } else {
                emptyView.hide();
            }
        }
    }

    private SearchResultView view() {
        // Casts the attached UI to SearchResultView.
        return (SearchResultView) getUi();
    }

    private Context context() {
        // The context comes from the list view, so a view must be attached.
        return view().getListView().getContext();
    }

    private static String encode(String text) {
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback to the raw text
            // is not expected to run.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Rows of one or two product cells; in two columns each cell opens its own product. */
    private class ResultAdapter extends ColumnAdapter<SearchKeyworkResponse.Product> {

        ResultAdapter() {
            // Reads columns at construction, which is why switchMode builds a new adapter; every
            // cell uses the one search_result_cell layout.
            super(context(), products, new int[]{R.layout.search_result_cell}, SearchResultPresenter.this.columns);
        }

        @Override
        protected void bindView(View cell, SearchKeyworkResponse.Product product, final int index) {
            ((TextView) cell.findViewById(R.id.searchCellTitle)).setText(product.getTitle());
            ((TextView) cell.findViewById(R.id.searchCellPrice)).setText(
                    context.getString(R.string.search_price_format, product.getPrice()));
            // In one column, cells get no click listener of their own.
            if (columns > 1) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the data index, which matches what openItem expects.
                        openItem(index);
                    }
                });
            }
        }
    }
}
