/*
 * Connects the insurance purchase screen's views and click handling to an
 * ActivitySmartBikeBuyInsurance instance. bind looks up each view by id in the given source, casts
 * it into its field, and gives the clickable ones a DebouncingOnClickListener that forwards to the
 * activity's single onClick. It also copies one string resource into the target. unbind clears the
 * view fields that bind set, so it is meant to run after bind.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartBikeBuyInsurance$$ViewBinder<T extends com.renbenix.smart.bike.ui.activity.ActivitySmartBikeBuyInsurance> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_select_mine_bike, "method 'onClick'");
    target.mTvMineBike = (TextView) finder.castView(view, R.id.tv_select_mine_bike, "field 'mTvMineBike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container is only stored. It gets no listener, so taps on it do not reach onClick.
    target.rlMineBike = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_select_mine_bike, "field 'rlMineBike'"), R.id.rl_select_mine_bike, "field 'rlMineBike'");
    view = (View) finder.findRequiredView(source, R.id.tv_select_bike_brand, "method 'onClick'");
    target.mTvBikeBrand = (TextView) finder.castView(view, R.id.tv_select_bike_brand, "field 'mTvBikeBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_select_bike_type, "method 'onClick'");
    target.mTvBikeBrandType = (TextView) finder.castView(view, R.id.tv_select_bike_type, "field 'mTvBikeBrandType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text inputs use optional lookups, so a layout without them leaves the field null instead
    // of failing. This is why the activity marks them @Nullable.
    view = (View) finder.findOptionalView(source, R.id.et_bike_insurance_frame_sn, null);
    target.mEtFrameSn = (EditText) finder.castView(view, R.id.et_bike_insurance_frame_sn, "field 'mEtFrameSn'");
    view = (View) finder.findOptionalView(source, R.id.et_bike_insurance_engine_sn, null);
    target.mEtEngineSn = (EditText) finder.castView(view, R.id.et_bike_insurance_engine_sn, "field 'mEtEngineSn'");
    view = (View) finder.findOptionalView(source, R.id.et_bike_insurance_gps_sn, null);
    // This field is cast to TextView, not EditText, matching its declared type in the activity.
    target.mEtGpsSn = (TextView) finder.castView(view, R.id.et_bike_insurance_gps_sn, "field 'mEtGpsSn'");
    view = (View) finder.findRequiredView(source, R.id.tv_bike_insurance_bike_produce_time, "method 'onClick'");
    target.mTvProduceTime = (TextView) finder.castView(view, R.id.tv_bike_insurance_bike_produce_time, "field 'mTvProduceTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_bike_insurance_bike_buy_time, "method 'onClick'");
    target.mTvBuyTime = (TextView) finder.castView(view, R.id.tv_bike_insurance_bike_buy_time, "field 'mTvBuyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findOptionalView(source, R.id.et_bike_buy_price, null);
    target.mEtBikePrice = (EditText) finder.castView(view, R.id.et_bike_buy_price, "field 'mEtBikePrice'");
    view = (View) finder.findRequiredView(source, R.id.iv_bike_insurance_certificate, "method 'onClick'");
    target.mIvCertificate = (ImageView) finder.castView(view, R.id.iv_bike_insurance_certificate, "field 'mIvCertificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bike_insurance_bike_pic_all, "method 'onClick'");
    target.mIvBikeAll = (ImageView) finder.castView(view, R.id.iv_bike_insurance_bike_pic_all, "field 'mIvBikeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bike_insurance_invoice, "method 'onClick'");
    target.mIvInvoice = (ImageView) finder.castView(view, R.id.iv_bike_insurance_invoice, "field 'mIvInvoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutMask = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_mine_bike_mask_bg, "field 'layoutMask'"), R.id.layout_mine_bike_mask_bg, "field 'layoutMask'");
    // The buy button gets a click listener but no field, so the activity reaches it only through
    // onClick.
    view = (View) finder.findRequiredView(source, R.id.btn_buy_bike_insurance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The string is resolved through the source's context, so it follows the current locale's
    // resources when bind runs.
    target.resumeBuyMsg = finder.getContext(source).getResources().getString(R.string.resume_buy_insurance_success);
  }

  @Override
  public void unbind(T target) {
    target.mTvMineBike = null;
    target.rlMineBike = null;
    target.mTvBikeBrand = null;
    target.mTvBikeBrandType = null;
    target.mEtFrameSn = null;
    target.mEtEngineSn = null;
    target.mEtGpsSn = null;
    target.mTvProduceTime = null;
    target.mTvBuyTime = null;
    target.mEtBikePrice = null;
    target.mIvCertificate = null;
    target.mIvBikeAll = null;
    target.mIvInvoice = null;
    target.layoutMask = null;
  }
}
