/*
 * Loads the insurance products on sale and shows each as a row with its lowest active price. A tap
 * on a row opens that product's web page. A refresh runs one product request, and only when that
 * returns at least one product does it parse the list, refresh the adapter and then request the
 * user's own policies. Those policies rebuild the shared BikeApp.gpsInsuranceMapInfo list from the
 * paid ones. The tapped product is passed on through the static BikeApp.mClickInsuranceBean before
 * the fragment closes itself.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.renbenix.smart.bike.BikeApp;
import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.InsuranceProductBean;
import com.renbenix.smart.bike.bean.MineInsuranceBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentBuyInsuranceList extends FragmentBaseList {

    /**
     * Filtered products shown by the adapter; parseResults clears and refills it on each refresh.
     */
    List<InsuranceProductBean.DataBean> mResult = new ArrayList<>();
    /**
     * Policies returned for the current user's mobile; the response list replaces this reference
     * as a whole.
     */
    List<MineInsuranceBean.DataBean> mMineInsuranceBean=new ArrayList<>();

    @Override
    public boolean isLoadMore() {
        // The whole list comes from one request, so paging is off and onLoadMore does nothing.
        return false;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        Api.get().getInsureProductListNew(new OnLoadListener<InsuranceProductBean>() {
            @Override
            public void onError(int code, String msg) {
                firstLoadError("这里什么都没有~");
            }

            @Override
            public void onSuccess(InsuranceProductBean data) {
                // A null list and a failed request both show the same error placeholder, while an
                // empty list shows the empty placeholder.
                if (data.data != null) {
                    if (data.data.isEmpty()) {
                        firstLoadEmpty("这里什么都没有~");
                    } else {
                        // A parsing exception is only printed; mResult then holds the products
                        // added before the failure, and those are still displayed.
                        try {
                            parseResults(data.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mAdapter.refresh(mResult);
                        loadSuccess(false);
                        // The policy request runs only after a product load with at least one
                        // entry, so a failed or empty product load leaves the shared GPS list
                        // untouched.
                        getBuyInsuranceInfo();
                    }
                } else {
                    firstLoadError("这里什么都没有~");
                }
            }
        });
    }

    /**
     * 只保留在售且有可用价格的产品，展示价格取可用价格中的最低值
     */
    private void parseResults(List<InsuranceProductBean.DataBean> data) {
        mResult.clear();
        for (int i = 0; i < data.size(); i++) {
            // A product qualifies only when sales equals 1 and priceId is non-empty, and it is
            // kept only if at least one price tier has forbid == 0. Example: tiers of 120.0
            // (forbid 0), 99.0 (forbid 1) and 150.0 (forbid 0) keep two tiers and set
            // insurancePrice to 120.0.
            if (data.get(i).sales == 1 && StringUtils.isNotEmpty(data.get(i).priceId)) {
                List<InsuranceProductBean.DataBean.PriceDataBean> sPriceList = new ArrayList<>();
                List<Double> sPrices = new ArrayList<>();
                for (int j = 0; j < data.get(i).priceData.size(); j++) {
                    if (data.get(i).priceData.get(j).forbid == 0) {
                        sPriceList.add(data.get(i).priceData.get(j));
                        sPrices.add(data.get(i).priceData.get(j).insurancePrice);
                    }
                }
                List<InsuranceProductBean.DataBean.ClauseDataBean> sClauseList = new ArrayList<>();
                for (int j = 0; j < data.get(i).clauseData.size(); j++) {
                    if (data.get(i).clauseData.get(j).forbid == 0) {
                        sClauseList.add(data.get(i).clauseData.get(j));
                    }
                }
                if (sPriceList.size() > 0) {
                    // The input bean itself is modified: insurancePrice is overwritten, and
                    // priceData and clauseData keep only forbid == 0 tiers and clauses.
                    InsuranceProductBean.DataBean infoBean = data.get(i);
                    // sPrices grows in step with sPriceList, so it is non-empty here and
                    // Collections.min cannot throw for an empty list.
                    infoBean.insurancePrice = Collections.min(sPrices);
                    infoBean.priceData = sPriceList;
                    infoBean.clauseData = sClauseList;
                    mResult.add(infoBean);
                }
            }
        }
    }

    public void getBuyInsuranceInfo(){
        Api.get().getOwnerInsureList(UserHelper.getMobile(), new OnLoadListener<MineInsuranceBean>() {
            @Override
            public void onError(int code, String msg) {

                // Any error discards the previously recorded paid policies.
                BikeApp.gpsInsuranceMapInfo.clear();

            }

            @Override
            public void onSuccess(MineInsuranceBean data) {

                // A null list leaves both mMineInsuranceBean and the shared list as they were.
                if (data.data!=null){

                    // Empties the old list before its reference is replaced by the response list.
                    mMineInsuranceBean.clear();
                    if (!data.data.isEmpty()){
                        mMineInsuranceBean=data.data;
                        parseInsuranceData();
                    }else {
                        BikeApp.gpsInsuranceMapInfo.clear();
                    }
                }

            }
        });

    }

    /**
     * 记录已支付保单的保险 id 与对应 GPS 编码
     */
    private void parseInsuranceData(){

        // The shared list is rebuilt from scratch, so entries from an earlier refresh do not
        // remain.
        BikeApp.gpsInsuranceMapInfo.clear();

        for (int i=0;i<mMineInsuranceBean.size();i++){

           MineInsuranceBean.DataBean subInfo=mMineInsuranceBean.get(i);
           // Only policies with payStatus 2 are recorded, each as its own single-entry map from
           // insuranceId to the upper-cased GPS code, so two paid policies add two maps.
           if (subInfo.payStatus==2){
               Map<Integer,String> insuranceMapInfo=new HashMap<>();
               insuranceMapInfo.put(subInfo.insuranceId,subInfo.gpsCode.toUpperCase());
               BikeApp.gpsInsuranceMapInfo.add(insuranceMapInfo);
           }

        }
    }


    @Override
    public String bindTitleBarText() {
        return "保险服务";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The background colour is set on first visibility rather than at creation.
        mLlRefreshLoad.setBackgroundColor(Color.parseColor("#f2f2f2"));
    }

    @Override
    public void registerProvider(MultiTypeAdapter adapter) {
        // Only product beans are registered, which is what lets onItemClick cast every adapter
        // item to InsuranceProductBean.DataBean.
        adapter.register(InsuranceProductBean.DataBean.class, new MineBoundBikeProvider());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Drops a tap that comes too soon after the previous one, so the web page is not opened
        // twice.
        if (XUtils.isFastDoubleClick()){
            return;
        }
        // Kept in a static field that outlives this fragment, which finishes right after starting
        // the web page.
        BikeApp.mClickInsuranceBean = (InsuranceProductBean.DataBean) mAdapter.getData().get(position);
        RouterHelper.startWebInsurance(FragmentBuyInsuranceList.this.getActivity(), "保单介绍",BikeApp.mClickInsuranceBean.summaryUrl,"");
        finish();
    }

    private class MineBoundBikeProvider extends ItemViewProvider<InsuranceProductBean.DataBean> {

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull InsuranceProductBean.DataBean infoBean) {
            // When a name is null, setText is skipped and the recycled row keeps whatever text it
            // showed before.
            if (infoBean.companyName != null) {
                holder.setText(R.id.tv_insurance_company_name, infoBean.companyName);
            }
            if (infoBean.productName != null) {
                holder.setText(R.id.tv_insurance_pay_name, infoBean.productName);
            }
            // The price is a double joined straight into the text, so 99.0 shows as "99.0元起".
            holder.setText(R.id.tv_insurance_pay_money, infoBean.insurancePrice+"元起");
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_smart_buy_insurance_list;
        }

    }
}
