// Stand-in for the com.fast framework's MVP presenter base: written from the app's callers.
package com.fast.mvp.presenter;

import com.fast.mvp.view.MvpView;

/**
 * Holds the attached view between attachView and detachView.
 */
public class MvpPresenter<V extends MvpView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
