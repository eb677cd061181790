/*
 * An eager singleton. It reaches the application context through CalravoApplication and builds the
 * search configuration from a system property on first request.
 */
package com.calravo.purchase;

import android.content.Context;

/** App-wide configuration, on the application context. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private SearchConfig searchConfig;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until CalravoApplication has been constructed; getString then fails with a
     * NullPointerException.
     */
    public Context getContext() {
        return CalravoApplication.getContext();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /** System property with the address of the search-all page (search text appended); no default. */
    public static final String SEARCH_URL_PROPERTY = "purchase.search.all.url";

    /** The search configuration, null until one is known. */
    public SearchConfig getSearchConfig() {
        // Built at most once. While the property is unset, every call returns null and checks
        // again; once the configuration is built, later changes to the property are not seen.
        if (searchConfig == null && System.getProperty(SEARCH_URL_PROPERTY) != null) {
            searchConfig = new SearchConfig();
            searchConfig.setSearchUrl(System.getProperty(SEARCH_URL_PROPERTY));
        }
        return searchConfig;
    }

    public static class SearchConfig {
        private String searchUrl;

        public String getSearchUrl() {
            return searchUrl;
        }

        public void setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
        }
    }
}
