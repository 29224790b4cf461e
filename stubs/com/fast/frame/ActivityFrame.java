// Stand-in for the com.fast framework's Activity base: written from the app's callers.
package com.fast.frame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fast.frame.event.EventUtils;
import com.fast.library.ui.ActivityStack;
import com.fast.library.ui.ContentView;

import butterknife.ButterKnife;

/**
 * onCreate: joins ActivityStack, getIntentData(intent), inflates the @ContentView layout and binds
 * ButterKnife, creates mImmersionBar (applied when isImmersionBarEnabled()), registers on EventBus
 * when isRegisterEventBus(), then onInitCreate(savedInstanceState) and onInitStart(). onDestroy
 * undoes the registration, the binding and the stack entry.
 */
public abstract class ActivityFrame extends AppCompatActivity implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();

    public ImmersionBar mImmersionBar;

    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.create().addActivity(this);
        getIntentData(getIntent());
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            setContentView(contentView.value());
            ButterKnife.bind(this);
        }
        mImmersionBar = ImmersionBar.with(this);
        if (isImmersionBarEnabled()) {
            mImmersionBar.init();
        }
        if (isRegisterEventBus()) {
            EventUtils.registerEventBus(this);
        }
        onInitCreate(savedInstanceState);
        onInitStart();
    }

    public void getIntentData(Intent intent) {
    }

    public void onInitCreate(Bundle savedInstanceState) {
    }

    public void onInitStart() {
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public ActivityFrame getActivity() {
        return this;
    }

    /**
     * A tag naming this screen's HTTP requests: class name and instance hash.
     */
    public String getHttpTaskKey() {
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCanceledOnTouchOutside(false);
        }
        mLoading.setMessage(msg);
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Starts the activity and finishes this one.
     */
    public void skipActivity(Class<?> cls) {
        showActivity(cls);
        finish();
    }

    public void skipActivity(Class<?> cls, Bundle extras) {
        showActivity(cls, extras);
        finish();
    }

    public void skipActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (isRegisterEventBus()) {
            EventUtils.unRegisterEventBus(this);
        }
        ButterKnife.unbind(this);
        ActivityStack.create().removeActivity(this);
        super.onDestroy();
    }
}
