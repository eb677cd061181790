// Stand-in for the maker's com.chuchujie base library (not served): the MVP base presenter. It
// holds the view and the activity from attach until onDestroy.
package com.chuchujie.basebusiness.mvp;

import android.app.Activity;
import android.content.Context;

public class BasePresenter<V, M, R> {

    protected V view;
    protected M model;
    private Activity activity;

    @SuppressWarnings("unchecked")
    public void attach(Activity activity, Object view) {
        this.activity = activity;
        this.view = (V) view;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void onSuccess(R response) {
    }

    public void onFailure(Throwable e) {
    }

    public void onDestroy() {
        view = null;
        activity = null;
    }
}
