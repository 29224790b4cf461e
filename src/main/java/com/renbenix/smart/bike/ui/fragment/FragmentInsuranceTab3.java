/*
 * Shows the third insurance tab, which has only a layout and shows no title bar or back button.
 * Like the other two tabs, it takes the insurance id through newInstance.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.fragment_insurance_tab_3)
public class FragmentInsuranceTab3 extends FragmentBind {

    /**
     * The id is kept under "insuranceId" in the arguments, the same key the other tabs use.
     */
    public static FragmentInsuranceTab3 newInstance(String insuranceID){
        Bundle bundle = new Bundle();
        bundle.putString("insuranceId", insuranceID);
        FragmentInsuranceTab3 insuranceTab3 = new FragmentInsuranceTab3();
        insuranceTab3.setArguments(bundle);
        return insuranceTab3;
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
