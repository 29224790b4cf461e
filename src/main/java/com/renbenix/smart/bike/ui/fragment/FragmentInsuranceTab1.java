/*
 * Shows the first insurance tab, holding bound views for the serial number, buy and end times, a
 * buy-type image and the pay amount. It is created through newInstance with the insurance id in
 * its arguments. It hides the title bar and its back button, and a tap on the resume view shows a
 * toast.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.fast.library.ui.ContentView;
import com.vondear.rxtool.view.RxToast;

@ContentView(R.layout.fragment_insurance_tab_1)
public class FragmentInsuranceTab1 extends FragmentBind {

    @Bind(R.id.tv_tab_insurance_sn)
    TextView tvInsuranceSn;
    @Bind(R.id.tv_tab_insurance_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_tab_insurance_end_time)
    TextView tvEndTime;
    @Bind(R.id.iv_tab_insurance_buy_type)
    ImageView ivBuyType;
    @Bind(R.id.tv_tab_insurance_pay_money)
    TextView tvPayMaxMoney;

    /**
     * Puts the id under the key "insuranceId", the same key the other two tabs' factories use.
     */
    public static FragmentInsuranceTab1 newInstance(String insuranceID){
        Bundle bundle = new Bundle();
        bundle.putString("insuranceId", insuranceID);
        FragmentInsuranceTab1 insuranceTab1 = new FragmentInsuranceTab1();
        insuranceTab1.setArguments(bundle);
        return insuranceTab1;
    }

    @Override
    protected void onFirstUserVisible() {

    }



    @Override
    @OnClick(R.id.tv_tab_insurance_resume)
    public void onClick(View v) {
        // Only tv_tab_insurance_resume is routed here, so the switch has one case.
        switch (v.getId()) {
            case R.id.tv_tab_insurance_resume:
                RxToast.success("功能待完善");
                break;
        }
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
