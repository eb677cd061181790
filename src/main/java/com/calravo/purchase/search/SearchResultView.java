/*
 * The UI that SearchResultPresenter drives: it receives the result adapter and, for showing search
 * tags, the response of the first page.
 */
package com.calravo.purchase.search;

import android.widget.ListAdapter;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.model.SearchKeyworkResponse;

public interface SearchResultView extends BaseView {

    void setAdapter(ListAdapter adapter);

    void showSearchTags(SearchKeyworkResponse keywordResponse);
}
