/*
 * Lets an owner bind another person, by phone number, to one of the owner's bikes. On start it
 * loads the owner's bike list and turns each bike into a dropdown item. Choosing an item stores
 * the matching bike id through setBikeBaseInfo. Confirm checks the phone number and the bike id,
 * then sends a BindOtherRequest and closes the screen on success.
 */
package com.renbenix.smart.bike.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BoundBikeBean;
import com.renbenix.smart.bike.bean.DropBean;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.request.BindOtherRequest;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.view.DropDownMenuView;
import com.renbenix.smart.bike.utils.XUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.heiko.dropwidget.DropBeanFlag;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_smart_bind_mobile_bike)
public class ActivitySmartBindOther extends ActivityCommon {

  @Nullable
  @Bind(R.id.layout_bind_bike_mask_bg)
  FrameLayout layoutMask;
  @Nullable
  @Bind(R.id.et_tab_bind_bike_mobile)
  EditText mEtBindMobile;
  @Nullable
  @Bind(R.id.tv_select_bound_bike_num)
  TextView mTvSelectBike;

  /**
   * This is a position in dropBeans. It starts at 0, so the first bike is selected as soon as the
   * list loads.
   */
  private int currCheckedPos = 0;
  List<DropBeanFlag> dropBeans = new ArrayList<>();
  String mStrMobile;
  BoundBikeBean mBoundBikeBean;
  /**
   * This stays 0 until a bike list has loaded and been applied, and confirm refuses to bind while
   * it is 0.
   */
  int mBikeId;

  @Override
  public void onInitCreate(Bundle savedInstanceState) {
    super.onInitCreate(savedInstanceState);
    //获取数据
    getBoundBikeList();
    //事件处理
    mTvSelectBike.setOnClickListener(v -> {
      layoutMask.setVisibility(View.VISIBLE);
      DropDownMenuView.showCustom(ActivitySmartBindOther.this, dropBeans,
          0.9f, 0.8f, mTvSelectBike, currCheckedPos, (v1, pos) -> currCheckedPos = pos,
          () -> {
            layoutMask.setVisibility(View.GONE);
            setBikeBaseInfo();
          });
    });
  }

  private void getBoundBikeList() {
      Api.get().getOwnerBikeList(new OnLoadListener<BoundBikeBean>() {
          @Override public void onSuccess(BoundBikeBean data) {
              // When the response has no data or an empty list, the user sees a toast, and
              // dropBeans and mBikeId are left unchanged.
              if (data.data == null || data.data.list.isEmpty()) {
                  RxToast.error("您还没有车辆~");
              } else {

                  mBoundBikeBean = data;
                  dropBeans.clear();
                  for (int i = 0; i < data.data.list.size(); i++) {
                      BoundBikeBean.DataBean.ListBean listBean = data.data.list.get(i);
                      // Each item's id is its index in the response list. The label is
                      // "name-code", so name "Blue" and code "G1" give "Blue-G1"; with an empty
                      // name it is just "G1".
                      dropBeans.add(new DropBean(i, StringUtils.isEmpty(listBean.userDefinedName)
                          ? listBean.gpsCode
                          : listBean.userDefinedName + "-" + listBean.gpsCode));
                  }

                  // Applies position 0 right after loading, so the label and mBikeId are filled
                  // without the user opening the dropdown.
                  setBikeBaseInfo();
              }
          }

          @Override
          public void onError(int errorCode, String errMsg) {
          }
      });

  }

  private void setBikeBaseInfo() {

    // The guard skips the lookup when no bikes were loaded, which leaves mBikeId at 0.
    if (dropBeans != null && dropBeans.size() > 0) {

      // The dropdown item's id is its index in mBoundBikeBean's list, which maps the chosen
      // position to that bike's server id.
      int itemId = ((DropBean) dropBeans.get(currCheckedPos)).getId();
      mTvSelectBike.setText(dropBeans.get(currCheckedPos).getDropName());
      mBikeId = mBoundBikeBean.data.list.get(itemId).id;
    }
  }

  @OnClick(R.id.tv_smart_bind_bike_confirm) public void OnClick(View v) {
    switch (v.getId()) {
      case R.id.tv_smart_bind_bike_confirm://开始绑定
        if (XUtils.isFastDoubleClick()) {
          return;
        }
        mStrMobile = mEtBindMobile.getText().toString().trim();
        if (StringUtils.isEmpty(mStrMobile)) {
          RxToast.warning("手机号不能为空");
        } else if (mStrMobile.length() != 11) {
          RxToast.warning("手机号码尾数不正确");
        } else if (mBikeId == 0) {
          RxToast.error("您还没有车辆~");
        } else {
          bindOther();
        }
        break;
    }
  }

  private void bindOther() {
    BindOtherRequest request = new BindOtherRequest(String.valueOf(mBikeId), mStrMobile);
    Api.get().bindOther(request, new OnLoadListener<String>() {



      @Override
      public void onError(int errorCode, String errMsg) {
        dismissLoading();
      }

      @Override public void onStart() {
        showLoading("绑定中");
      }

      @Override public void onSuccess(String data) {
        dismissLoading();

        RxToast.success(Api.getInfo(data));
        // On success the screen closes, so the same bind cannot be sent again from it.
        finish();
      }

      @Override public boolean showToastError() {
        return true;
      }
    });
  }

  @Override
  public void onBackPressed() {
    RxKeyboardTool.hideSoftInput(this);
    finish();
  }

  @Override
  public String bindTitleBarText() {
    return "绑定其他人";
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
  protected boolean isImmersionBarEnabled() {
    return true;
  }

  @Override
  public boolean isRegisterEventBus() {
    // This screen has no EventBus subscriber, so it is not registered.
    return false;
  }


  @Override
  public boolean isCustomCancelAction() {
    return false;
  }
}
