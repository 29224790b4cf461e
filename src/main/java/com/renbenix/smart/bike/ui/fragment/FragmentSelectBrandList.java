/*
 * Lists bike brands fetched from the server, always ending with a local "other brand" entry, and
 * posts the chosen brand name as a SELECT_BIKE_BRAND event before closing. onRefresh first shows
 * the current list, then requests brands and appends the extra entry whether the request succeeds
 * or fails. Tapping the last row opens a text dialog so the user can type a brand, and the typed
 * text is posted instead.
 */
package com.renbenix.smart.bike.ui.fragment;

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

public class FragmentSelectBrandList extends FragmentBaseList {
  /**
   * Rows shown by the adapter; after each load the last element is the entry added by
   * defaultOtherBrand.
   */
  List<BikeBrandType.DataBean.ListBean> mList = new ArrayList<>();

  @Override
  public void onRefresh() {
      mAdapter.refresh(mList);
      Api.get().getBrandBikeTypeVer2(new OnLoadListener<BikeBrandType>() {
      @Override
      public void onStart() {
        showLoading("加载中");
      }

      @Override
      public void onError(int code, String msg) {
        dismissLoading();
        mList.clear();
        defaultOtherBrand();
        mAdapter.refresh(mList);
        loadSuccess(false);
      }

      @Override public void onSuccess(BikeBrandType response) {
        dismissLoading();
        mList.clear();
        if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
          // The response list object replaces mList, so the extra entry is appended into the
          // response's own list.
          mList = response.data.list;
        }
        // Called on both success and error, so the extra entry is always the last row, even when
        // the server returned nothing.
        defaultOtherBrand();
        mAdapter.refresh(mList);
        loadSuccess(false);
      }
    });
  }

  private void defaultOtherBrand() {
    BikeBrandType.DataBean.ListBean bean = new BikeBrandType.DataBean.ListBean();
    bean.productBrand = "其他品牌";
    bean.modelList = new ArrayList<>();
    BikeBrandType.DataBean.ListBean.ModelListBean modelListBean = new BikeBrandType.DataBean.ListBean.ModelListBean();
    modelListBean.productModel = "其他型号";
    modelListBean.id = 0;
    bean.modelList.add(modelListBean);
    mList.add(bean);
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
    adapter.register(BikeBrandType.DataBean.ListBean.class, new SelectBrandBikeProvider());
  }

  @Override public void onItemClick(View view, int position) {
    // The last position is the added entry, e.g. with 5 brands from the server there are 6 rows
    // and position 5 opens the dialog.
    if (position == mList.size() - 1) {
      editText("", (dialog, text) -> {
        EventUtils.postData("SELECT_BIKE_BRAND", text);
        finish();
      });
    } else {
      // The brand name is read from the adapter's data at the tapped position, which holds the
      // list passed to the last refresh.
      EventUtils.postData("SELECT_BIKE_BRAND", ((BikeBrandType.DataBean.ListBean) mAdapter.getData().get(position)).productBrand);
      finish();
    }
  }

  private class SelectBrandBikeProvider extends ItemViewProvider<BikeBrandType.DataBean.ListBean> {
    @Override protected void convert(@NonNull MultiItemViewHolder holder,
        @NonNull BikeBrandType.DataBean.ListBean item) {
      if (item.productBrand != null) {
        holder.setText(R.id.tv_select_brand_text, item.productBrand);
      }
    }

    @Override protected int getItemLayoutId() {
      return R.layout.item_smart_select_brand_list;
    }
  }

  private void editText(String text, EditDialogFragment.OnConfirmListener listener) {
    EditDialogFragment.EditDialogData data = new EditDialogFragment.EditDialogData();
    // Cancelling the dialog hides the soft keyboard; only confirming posts the typed text.
    data.setText(text).setTitle("请输入车辆品牌").setConfirmListener(listener).setCancelListener(view -> RxKeyboardTool.hideSoftInput(mActivity));
    new EditDialogFragment().show(getChildFragmentManager(), data);
  }
}
