// Stand-in for the maker's com.chuchujie base library (not served): the MVP base activity. It
// creates the presenter named by the type argument, attaches this activity as its view, builds the
// screen and runs the permission check before the first onResume.
package com.chuchujie.basebusiness.mvp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {

    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        presenter.attach(this, this);
        initContentView();
        initViews();
        initData();
        checkPermissionOnStart();
    }

    protected abstract void initContentView();

    public abstract void initViews();

    public abstract void initData();

    /** Runs once the screen is built; screens that gate on permissions check them here. */
    public void checkPermissionOnStart() {
    }

    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
