// Stand-in for the com.fast framework's presenter loader: written from the app's callers.
package com.fast.mvp.loader;

import android.content.Context;
import android.support.v4.content.Loader;

import com.fast.mvp.presenter.MvpPresenter;

/**
 * Creates the presenter once through the factory and keeps it for the loader's life.
 */
public class PresenterLoader<P extends MvpPresenter> extends Loader<P> {

    private final PresenterFactory<P> factory;
    private P presenter;

    public PresenterLoader(Context context, PresenterFactory<P> factory) {
        super(context);
        this.factory = factory;
    }

    public P getPresenter() {
        if (presenter == null) {
            presenter = factory.create();
        }
        return presenter;
    }

    @Override
    protected void onStartLoading() {
        deliverResult(getPresenter());
    }

    @Override
    protected void onReset() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
