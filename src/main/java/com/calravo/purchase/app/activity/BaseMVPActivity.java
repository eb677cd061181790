/*
 * Base for presenter-driven screens that builds the whole window in code around the subclass's
 * content layout. onCreate creates and attaches the presenter first. It then stacks the top bar,
 * the content and an optional bottom bar in one RelativeLayout and sets that as the window.
 * Finally it runs the three subclass hooks, so all views exist by the time initViews runs.
 */
package com.calravo.purchase.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calravo.core.presenter.Presenter;
import com.calravo.core.ui.RefreshableUi;
import com.calravo.core.ui.UiView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.app.view.topbarview.TopBarView;

/**
 * Base of the MVP screens. onCreate: createPresenter, attach getUi(), the base layout
 * (rl_base_all: the top bar, the content of setContentView(), the bottom bar of setBottomView()),
 * then initViews, setViewListener and process.
 */
public abstract class BaseMVPActivity extends FragmentActivity {
    protected RelativeLayout rl_base_all;
    protected TopBarView topBarView;
    protected View bottomBarView;
    protected ViewFinder mViewFinder;
    private Presenter presenter;

    protected abstract Presenter createPresenter();

    /**
     * Called before any layout exists, so the UI it returns must not reach for views yet.
     */
    protected abstract UiView getUi();

    /** The layout of the content. */
    protected abstract int setContentView();

    /** The layout of the bottom bar, 0 for none. */
    protected int setBottomView() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // A null presenter is allowed; then nothing is attached.
        if (presenter != null) {
            presenter.attachView(getUi());
        }
        LayoutInflater inflater = getLayoutInflater();
        rl_base_all = new RelativeLayout(this);
        topBarView = new TopBarView(this);
        // Generated ids let the content be placed BELOW the top bar and ABOVE the bottom bar.
        topBarView.setId(View.generateViewId());
        rl_base_all.addView(topBarView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout bottom = null;
        // setBottomView is called twice, so it must return the same id each time.
        if (setBottomView() > 0) {
            bottom = new FrameLayout(this);
            bottom.setId(View.generateViewId());
            bottomBarView = inflater.inflate(setBottomView(), bottom, false);
            bottom.addView(bottomBarView);
            RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            blp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_base_all.addView(bottom, blp);
        }
        // Inflated against rl_base_all only for its layout params, which clp then replaces, so the
        // content always fills the space between the bars whatever size its XML gives.
        View content = inflater.inflate(setContentView(), rl_base_all, false);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        clp.addRule(RelativeLayout.BELOW, topBarView.getId());
        if (bottom != null) {
            clp.addRule(RelativeLayout.ABOVE, bottom.getId());
        }
        rl_base_all.addView(content, clp);
        // This is Activity.setContentView(View); this class's abstract int setContentView() only
        // supplies the layout id.
        setContentView(rl_base_all);
        // Made after the window is set, so lookups search the finished layout.
        mViewFinder = new ViewFinder(this);
        initViews();
        setViewListener();
        process();
    }

    protected void initViews() {
    }

    protected void setViewListener() {
    }

    protected void process() {
    }

    public Presenter getPresenter() {
        return presenter;
    }

    protected void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public ListView getListView() {
        return null;
    }

    public RefreshableUi getRefreshableView() {
        return null;
    }
}
