package com.renbenix.smart.bike.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.fast.mvp.loader.PresenterLoader;
import com.fast.mvp.presenter.MvpPresenter;

/**
 * Base of the screens driven by a presenter. The subclass supplies the presenter's loader in
 * onCreateLoader; the presenter is ready from onInitCreate on (so getPresenter() works in
 * onInitStart), and its view is detached when the screen is destroyed.
 */
public abstract class ActivityBase<P extends MvpPresenter> extends ActivityCommon
        implements LoaderManager.LoaderCallbacks<P> {

    private static final int PRESENTER_LOADER_ID = 1;

    private P mPresenter;

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        Loader<P> loader = LoaderManager.getInstance(this).initLoader(PRESENTER_LOADER_ID, null, this);
        if (mPresenter == null && loader instanceof PresenterLoader) {
            mPresenter = ((PresenterLoader<P>) loader).getPresenter();
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    public boolean isStopCar() {
        return false;
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        mPresenter = null;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
