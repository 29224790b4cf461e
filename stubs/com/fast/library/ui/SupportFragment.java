// Stand-in for the com.fast framework's Fragment base: written from the app's callers.
package com.fast.library.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * onFirstUserVisible runs once per created view, as soon as the view exists and the fragment is
 * visible to the user (for a ViewPager page: when it is first selected).
 */
public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            dispatchFirstVisible();
        }
    }

    private void dispatchFirstVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isFirstVisible = true;
    }

    protected void onFirstUserVisible() {
    }

    @Override
    public void onClick(View v) {
    }
}
