/*
 * Shows the current mobile number and, when one is shown, opens the update-phone screen on tap.
 * The number is reloaded from UserHelper in every onResume, so coming back from the update screen
 * shows the latest value. The click checks the displayed text rather than asking UserHelper again.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.fast.library.tools.ViewTools;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.vondear.rxtool.view.RxToast;

@ContentView(R.layout.fragment_change_phone)
public class FragmentChangePhone extends FragmentBind {

    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ViewTools.setText(tvPhone,UserHelper.getMobile());
    }

    @OnClick(R.id.tv_action)
    public void onClick() {
        // An empty or whitespace-only number shows an error toast instead of navigating.
        if(StringUtils.isNotEmpty(tvPhone.getText().toString().trim())){
            RouterHelper.startUpdatePhone(activity());
        }else {
            RxToast.error("手机号为空，暂不可修改");
        }
    }

    @Override
    public String bindTitleBarText() {
        return "更换手机号";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
