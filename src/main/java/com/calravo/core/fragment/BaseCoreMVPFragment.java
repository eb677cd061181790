/*
 * Subclasses supply the Ui and the presenter, and may override initPresenter to wrap or replace
 * createPresenter. onDestroy forwards to the presenter so it can end its work. Because attachView
 * runs before onCreateView, getUi() must not rely on views that are only found later through
 * viewFinder.
 */
package com.calravo.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.presenter.Presenter;
import com.calravo.core.ui.BaseUi;
import com.calravo.core.utils.view.ViewFinder;

/**
 * Fragment base of the MVP screens: the presenter is made and attached in onCreate, before the
 * view exists. The view is the layout of onCreateContentView() when that is > 0, else
 * onCreateRootView(..); then onInitViews and onSetViewListeners run.
 */
public abstract class BaseCoreMVPFragment extends Fragment {
    /**
     * Set in onAttach; null before the fragment is attached.
     */
    protected Activity hostActivity;
    protected ViewFinder viewFinder;
    private Presenter presenter;

    protected abstract BaseUi getUi();

    protected abstract Presenter createPresenter();

    protected Presenter initPresenter() {
        return createPresenter();
    }

    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null presenter is allowed; attaching and the destroy call are then skipped.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(getUi());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // onCreateContentView is called twice, so it must return the same id each time.
        if (onCreateContentView() > 0) {
            view = inflater.inflate(onCreateContentView(), container, false);
        } else {
            view = onCreateRootView(inflater, container, savedInstanceState);
        }
        // The finder is made only once per fragment instance, for the first non-null view.
        if (viewFinder == null && view != null) {
            viewFinder = new ViewFinder(view);
        }
        // Both hooks run before onCreateView returns, so they can find views through viewFinder.
        onInitViews();
        onSetViewListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // super.onDestroy() runs first, then the presenter is told.
            presenter.onDestroy();
        }
    }

    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public int onCreateContentView() {
        return 0;
    }

    public void onInitViews() {
    }

    public void onSetViewListeners() {
    }
}
