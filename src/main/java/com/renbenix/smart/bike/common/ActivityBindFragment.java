/*
 * Every title-bar hook and onInitCreate read mFragment, so the code needs getIntentData to run
 * before any of them. Otherwise they would dereference a null field.
 */
package com.renbenix.smart.bike.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.fragment.FragmentConfig;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.fast.library.ui.ContentView;

/**
 * Shows the FragmentBind named in the FragmentConfig extras, with its arguments. The title bar and
 * the back action follow the fragment's hooks.
 */
@ContentView(R.layout.activity_bind_fragment)
public class ActivityBindFragment extends ActivityCommon {

    private FragmentBind mFragment;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A fragment restored with the activity is reused; otherwise the named one is created.
        mFragment = (FragmentBind) getSupportFragmentManager().findFragmentById(R.id.fl_bind_fragment_container);
        if (mFragment == null) {
            // The extras are expected to come from FragmentConfig.getConfig. A named class that is
            // not a FragmentBind fails the cast here.
            Bundle config = intent.getExtras();
            mFragment = (FragmentBind) Fragment.instantiate(this,
                    config.getString(FragmentConfig.FRAGMENT_CLASS),
                    config.getBundle(FragmentConfig.FRAGMENT_BUNDLE));
        }
    }

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        // A restored fragment is already attached to the container, so adding it again is skipped.
        // Only a newly instantiated fragment is committed.
        if (!mFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_bind_fragment_container, mFragment)
                    .commit();
        }
    }

    @Override
    public boolean isShowTitleBar() {
        // These hooks all delegate to the fragment, so the fragment decides whether its host shows
        // a title bar and back button, what the title says and what cancel does.
        return mFragment.isShowTitleBar();
    }

    @Override
    public boolean isShowTitleBarBack() {
        return mFragment.isShowTitleBarBack();
    }

    @Override
    public String bindTitleBarText() {
        return mFragment.bindTitleBarText();
    }

    @Override
    public boolean isCustomCancelAction() {
        return mFragment.isCustomCancelAction();
    }

    @Override
    public void onCancelButtonListener() {
        mFragment.onCancelButtonListener();
    }
}
