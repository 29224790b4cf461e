/*
 * setContentView(int) builds the frame of each screen: a vertical LinearLayout with a 48dp bar on
 * top and the inflated layout filling the rest, then hands the bar to onCustomTitleBar. Subclasses
 * shape the bar and back handling only by overriding the boolean and text hooks. The title
 * TextView is made only while the bar is built, so setTitleBarText does nothing before that or on
 * screens without a bar. The permission helpers are independent of the bar.
 */
package com.renbenix.smart.bike.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.smart.bike.R;
import com.fast.frame.ActivityFrame;

import java.util.List;

/**
 * Base of the app's screens. When isShowTitleBar() is true the layout is shown below a title bar
 * (id rl_toolbar_top_title) holding the bindTitleBarText() title and, when isShowTitleBarBack(), a
 * back button. Back, from the bar or the device, goes to onCancelButtonListener() when
 * isCustomCancelAction() is true, otherwise closes the screen.
 */
public abstract class ActivityCommon extends ActivityFrame {

    /**
     * Null until setContentView builds the title bar, and it stays null on screens without one.
     */
    private TextView mTvTitleBarText;

    public boolean isShowTitleBar() {
        return false;
    }

    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Read once when the bar is built; change the title afterwards with setTitleBarText.
     */
    public String bindTitleBarText() {
        return null;
    }

    public boolean isCustomCancelAction() {
        return false;
    }

    /**
     * Only called when isCustomCancelAction is true, and the default does nothing, so such a
     * screen does not close on back unless it does so here.
     */
    public void onCancelButtonListener() {
    }

    /**
     * Called with the title bar once it is in place.
     */
    public void onCustomTitleBar(View layBar) {
    }

    public void setTitleBarText(String text) {
        if (mTvTitleBarText != null) {
            mTvTitleBarText.setText(text);
        }
    }

    /**
     * Only this overload adds the bar; setContentView(View) is not overridden here and shows no
     * title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (!isShowTitleBar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View titleBar = createTitleBar();
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        // Inflated with root as parent but not attached, so the layout's own XML attributes are
        // parsed; the params below then make it fill the height left under the bar.
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        // Runs after super.setContentView, so the bar is already attached when the subclass gets
        // it.
        onCustomTitleBar(titleBar);
    }

    private View createTitleBar() {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setId(R.id.rl_toolbar_top_title);
        bar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        mTvTitleBarText = new TextView(this);
        mTvTitleBarText.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvTitleBarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitleBarText.setSingleLine();
        mTvTitleBarText.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves 80dp on each side so the centred title stays clear of the back button, and a
        // longer title ends in an ellipsis. For example, a 1080px-wide screen at density 3 gives
        // 1080 - 480 = 600px.
        mTvTitleBarText.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(160));
        mTvTitleBarText.setText(bindTitleBarText());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mTvTitleBarText, titleParams);

        if (isShowTitleBarBack()) {
            ImageView back = new ImageView(this);
            back.setImageResource(R.drawable.abc_ic_ab_back_material);
            back.setColorFilter(ContextCompat.getColor(this, R.color.white));
            back.setScaleType(ImageView.ScaleType.CENTER);
            back.setPadding(dp(12), 0, dp(12), 0);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bar.addView(back, backParams);
        }
        return bar;
    }

    /**
     * Rounds to the nearest pixel. For example, dp(12) at density 2.625 is 31.5 + 0.5, which gives
     * 32.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onBackPressed() {
        if (isCustomCancelAction()) {
            onCancelButtonListener();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted.
     */
    protected void toSetPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // If no activity opens the settings page, the error is printed and the user stays on this
        // screen.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user which permissions were refused and offers the way to the settings page.
     */
    protected void showPermissionDeniedDialog(List<String> deniedPermissions) {
        // No dialog is shown on a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        // Each refused permission is listed on its own line by its full permission name. The
        // cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("权限被拒绝")
                .setMessage("以下权限未开启，部分功能将无法使用：\n" + TextUtils.join("\n", deniedPermissions))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toSetPermission();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
