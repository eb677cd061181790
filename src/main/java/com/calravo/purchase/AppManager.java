package com.calravo.purchase;

import android.content.Context;

/** App-wide configuration, on the application context. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private SearchConfig searchConfig;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return CalravoApplication.getContext();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /** The search configuration, null until one is known. */
    public SearchConfig getSearchConfig() {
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
