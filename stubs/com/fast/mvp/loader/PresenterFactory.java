// Stand-in for the com.fast framework's presenter factory: written from the app's callers.
package com.fast.mvp.loader;

import com.fast.mvp.presenter.MvpPresenter;

public interface PresenterFactory<P extends MvpPresenter> {
    P create();
}
