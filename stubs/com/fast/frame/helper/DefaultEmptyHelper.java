// Stand-in for the com.fast framework's default load-state view: written from the app's callers.
package com.fast.frame.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * init adds a state view to the container: a spinner while loading, the message (tap to retry) on
 * error or empty; showSuccess hides it again.
 */
public class DefaultEmptyHelper extends EmptyHelper {

    private LinearLayout stateView;
    private ProgressBar progressBar;
    private TextView messageView;

    @Override
    public void init(ViewGroup container) {
        Context context = container.getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        stateView.addView(progressBar);
        stateView.addView(messageView);
        stateView.setVisibility(View.GONE);
        container.addView(stateView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void loading() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setOnClickListener(null);
        stateView.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {
        showMessage(msg, onClickListener);
    }

    @Override
    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        showMessage(msg, onClickListener);
    }

    @Override
    public void showSuccess() {
        stateView.setVisibility(View.GONE);
    }

    private void showMessage(String msg, View.OnClickListener onClickListener) {
        stateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        stateView.setOnClickListener(onClickListener);
    }
}
