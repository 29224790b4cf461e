/*
 * The lifecycle callbacks fix the order the subclass hooks run in. onAttach stores the host first,
 * then onCreate hands over the arguments, before any view exists. onCreateView then inflates and
 * binds, and only after that calls onInitCreate with the root. EventBus registration in onCreate
 * is paired with unregistration in onDestroy, and both depend on isRegisterEventBus.
 */
package com.renbenix.smart.bike.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbenix.smart.bike.ui.ActivityCommon;
import com.fast.frame.event.EventUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.SupportFragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. Inflates getRootViewResID() (the @ContentView layout by default),
 * binds ButterKnife to it and calls onInitCreate; getBundleData receives the arguments (an empty
 * Bundle when there are none) and EventBus registration follows isRegisterEventBus(). The title
 * bar hooks are read by ActivityBindFragment, which shows the fragment; finish() closes the host
 * activity.
 */
public abstract class FragmentBind extends SupportFragment {

    protected ActivityCommon mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires every host to be an ActivityCommon. The loading, title, finish and
        // fragment-manager helpers below all go through this reference, so they need onAttach to
        // have run first.
        mActivity = (ActivityCommon) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so subclasses should copy arguments into fields here and
        // not touch views.
        getBundleData(getArguments() != null ? getArguments() : new Bundle());
        if (isRegisterEventBus()) {
            EventUtils.registerEventBus(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getRootViewResID(), container, false);
        // Binding before onInitCreate lets that hook use the bound view fields.
        ButterKnife.bind(this, root);
        onInitCreate(savedInstanceState, root);
        return root;
    }

    protected int getRootViewResID() {
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        // Without @ContentView and without an override this returns 0, which is not a layout id,
        // and the inflate in onCreateView then fails. Subclasses need either the annotation or an
        // override.
        return contentView != null ? contentView.value() : 0;
    }

    protected void getBundleData(Bundle bundle) {
    }

    protected void onInitCreate(Bundle savedInstanceState, View rootView) {
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    public boolean isShowTitleBar() {
        return false;
    }

    public boolean isShowTitleBarBack() {
        return true;
    }

    public String bindTitleBarText() {
        return null;
    }

    public boolean isCustomCancelAction() {
        return false;
    }

    public void onCancelButtonListener() {
    }

    public ActivityCommon activity() {
        return mActivity;
    }

    public void setTitleBarText(String text) {
        mActivity.setTitleBarText(text);
    }

    public void finish() {
        mActivity.finish();
    }

    public void showLoading() {
        mActivity.showLoading();
    }

    public void showLoading(String msg) {
        mActivity.showLoading(msg);
    }

    public void dismissLoading() {
        mActivity.dismissLoading();
    }

    public String getHttpTaskKey() {
        // Class name plus identity hash in hex, for example "FragmentX@1a2b3c", so two instances
        // of the same fragment get different keys.
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    public FragmentManager getSupportFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings here because the fragment itself can outlive its view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // The check is repeated rather than stored, so isRegisterEventBus must give the same
        // answer as it did in onCreate for the register and unregister calls to pair up.
        if (isRegisterEventBus()) {
            EventUtils.unRegisterEventBus(this);
        }
        super.onDestroy();
    }
}
