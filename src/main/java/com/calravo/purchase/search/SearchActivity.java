/*
 * Single-screen activity that inflates its layout and adds one SearchResultFragment to it. The
 * search text from the launching Intent is available through getSearchText.
 */
package com.calravo.purchase.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calravo.purchase.R;

/**
 * Shows the results of one search: hosts {@link SearchResultFragment} for the search text given
 * by the Intent extra {@link #EXTRA_SEARCH_TEXT}.
 */
public class SearchActivity extends FragmentActivity {

    public static final String EXTRA_SEARCH_TEXT = "search_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Adds the fragment only on a fresh start: after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.searchFragmentContainer, new SearchResultFragment()).commit();
        }
    }

    /** The search text; empty when the Intent gives none. */
    public String getSearchText() {
        String text = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
        // Null becomes an empty string, so callers need no null check.
        return text == null ? "" : text;
    }
}
