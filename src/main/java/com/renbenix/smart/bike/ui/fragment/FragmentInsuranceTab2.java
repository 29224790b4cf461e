/*
 * Shows the second insurance tab, holding bound views for the user's real name, buy time, address,
 * mobile number and the two ID card images. It is built by newInstance with the insurance id and
 * shows no title bar.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.fragment_insurance_tab_2)
public class FragmentInsuranceTab2 extends FragmentBind {

    @Bind(R.id.tv_tab_insurance_user_real_name)
    TextView tvUserName;
    @Bind(R.id.tv_tab_insurance_user_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_tab_insurance_user_address)
    TextView tvUserAddress;
    @Bind(R.id.tv_tab_insurance_user_mobile)
    TextView tvUserMobile;
    @Bind(R.id.iv_tab_insurance_user_idcard_front)
    ImageView ivIdCardFront;
    @Bind(R.id.iv_tab_insurance_user_idcard_backend)
    ImageView ivIdCardBack;

    /**
     * Stores the id under "insuranceId" in a new argument Bundle. An instance built with the plain
     * constructor has no such argument.
     */
    public static FragmentInsuranceTab2 newInstance(String insuranceID){
        Bundle bundle = new Bundle();
        bundle.putString("insuranceId", insuranceID);
        FragmentInsuranceTab2 insuranceTab2 = new FragmentInsuranceTab2();
        insuranceTab2.setArguments(bundle);
        return insuranceTab2;
    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }
}
