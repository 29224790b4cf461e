// Stand-in for the com.fast framework's MVP view marker: written from the app's callers.
package com.fast.mvp.view;

public interface MvpView {
}
