/*
 * Lists the models of one brand, named in the bundle as BrandType, taken from the same brand
 * request as the brand list and always ending with a local "other model" entry with id 0.
 * onRefresh requests all brands, getBrandType picks the model list of the matching brand, and
 * defaultOtherBrand appends the extra entry. A tap posts the model name and id as SELECT_BIKE_TYPE
 * and SELECT_BIKE_TYPE_ID events and closes. The last row instead opens a text dialog and posts
 * the typed name with id 0.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BikeBrandType;
import com.renbenix.smart.bike.common.http.Api;
import com.fast.frame.event.EventUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.vondear.rxtool.RxKeyboardTool;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectBrandTypeList extends FragmentBaseList {
  List<BikeBrandType.DataBean.ListBean> mList = new ArrayList<>();
  /**
   * Model rows shown by the adapter; after each load the last element is the entry added by
   * defaultOtherBrand.
   */
  List<BikeBrandType.DataBean.ListBean.ModelListBean> mRefreshList = new ArrayList<>();
  /**
   * Brand whose models are shown; getBundleData overwrites it with the BrandType bundle entry.
   */
  String brand = "";

  @Override
  protected void getBundleData(Bundle data) {
    brand = data.getString("BrandType");
  }

  @Override
  public void onRefresh() {
    mAdapter.refresh(mRefreshList);
    Api.get().getBrandBikeTypeVer2(new OnLoadListener<BikeBrandType>() {
            @Override
            public void onStart() {
                showLoading("加载中");
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                mList.clear();
                mRefreshList.clear();
                defaultOtherBrand();
                loadSuccess(false);
                mAdapter.refresh(mRefreshList);
            }

            @Override
            public void onSuccess(BikeBrandType response) {
                dismissLoading();
                mRefreshList.clear();
                mList.clear();
                if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                    mList = response.data.list;
                    // Only runs when the server returned brands; otherwise mRefreshList stays
                    // empty and only the extra entry is shown.
                    getBrandType();
                }
                defaultOtherBrand();
                loadSuccess(false);
                mAdapter.refresh(mRefreshList);
            }
        });
    }

    /**
     * Scans brands in order and keeps the first whose productBrand equals brand, e.g. brand "A"
     * with brands [B, A] takes A's modelList; when none match, mRefreshList stays the cleared
     * list.
     */
    private void getBrandType() {
        for (int i = 0; i < mList.size(); i++) {
            if (brand.equals(mList.get(i).productBrand)) {
                // The brand's own model list becomes mRefreshList, so defaultOtherBrand appends
                // the extra entry into that list.
                mRefreshList = mList.get(i).modelList;
                break;
            }
        }
    }

    private void defaultOtherBrand() {
        BikeBrandType.DataBean.ListBean.ModelListBean modelListBean = new BikeBrandType.DataBean.ListBean.ModelListBean();
        modelListBean.productModel = "其他型号";
        modelListBean.id = 0;
        mRefreshList.add(modelListBean);
    }

  @Override public String bindTitleBarText() {
    return "车辆品牌";
  }

  @Override public boolean isLoadMore() {
    return false;
  }


  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  public boolean isShowTitleBarBack() {
    return true;
  }

  @Override public void registerProvider(MultiTypeAdapter adapter) {
    adapter.register(BikeBrandType.DataBean.ListBean.ModelListBean.class, new SelectBrandBikeProvider());
  }

  @Override public void onItemClick(View view, int position) {
    // The last position is the added entry, so it opens the dialog for a typed model name.
    if (position == mRefreshList.size() - 1) {
      editText("", (dialog, text) -> {
        EventUtils.postData("SELECT_BIKE_TYPE", text);
        // A typed model is posted with id 0, the same id as the extra entry.
        EventUtils.postData("SELECT_BIKE_TYPE_ID", 0);
        finish();
      });
    } else {
      BikeBrandType.DataBean.ListBean.ModelListBean model = (BikeBrandType.DataBean.ListBean.ModelListBean) mAdapter.getData().get(position);
      EventUtils.postData("SELECT_BIKE_TYPE", model.productModel);
      EventUtils.postData("SELECT_BIKE_TYPE_ID", model.id);
      finish();
    }
  }

  private class SelectBrandBikeProvider extends ItemViewProvider<BikeBrandType.DataBean.ListBean.ModelListBean> {
    @Override protected void convert(@NonNull MultiItemViewHolder holder,
        @NonNull BikeBrandType.DataBean.ListBean.ModelListBean item) {
      if (item.productModel != null) {
        holder.setText(R.id.tv_select_brand_text, item.productModel);
      }
    }

    @Override protected int getItemLayoutId() {
      return R.layout.item_smart_select_brand_list;
    }
  }

  private void editText(String text, EditDialogFragment.OnConfirmListener listener) {
    EditDialogFragment.EditDialogData data = new EditDialogFragment.EditDialogData();
    // Cancelling the dialog hides the soft keyboard; only confirming posts the name and id.
    data.setText(text).setTitle("请输入车辆类型").setConfirmListener(listener).setCancelListener(view -> RxKeyboardTool.hideSoftInput(mActivity));
    new EditDialogFragment().show(getChildFragmentManager(), data);
  }
}
