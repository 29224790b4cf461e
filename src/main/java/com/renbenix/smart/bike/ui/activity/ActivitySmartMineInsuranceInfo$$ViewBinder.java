/*
 * Wires the insurance-info activity's views and clicks when ButterKnife binds it. bind looks up
 * each view id in the source, casts the view and stores it in the activity's package-visible
 * fields. It also attaches debounced click listeners that all forward to the activity's single
 * OnClick handler. unbind clears the same nine fields so the activity stops holding the views; it
 * must come after bind, and it leaves the listeners set on the views.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartMineInsuranceInfo$$ViewBinder<T extends ActivitySmartMineInsuranceInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first five views are looked up as optional, so a layout without them leaves the field
    // null instead of failing; the cast still checks the type of any view that is found.
    view = finder.castView(finder.findOptionalView(source, R.id.tv_insurance_detail_name, null), R.id.tv_insurance_detail_name, "field 'mTvInsuranceTitle'");
    target.mTvInsuranceTitle = (TextView)view;
    view = finder.castView(finder.findOptionalView(source, R.id.tv_insurance_detail_number, null), R.id.tv_insurance_detail_number, "field 'mTvInsuranceNo'");
    target.mTvInsuranceNo = (TextView)view;
    view = finder.castView(finder.findOptionalView(source, R.id.tv_insurance_detail_info, null), R.id.tv_insurance_detail_info, "field 'mTvInsuranceDetail'");
    target.mTvInsuranceDetail = (TextView)view;
    view = finder.castView(finder.findOptionalView(source, R.id.tv_buy_insurance_info_clauses, null), R.id.tv_buy_insurance_info_clauses, "field 'mTvClauses'");
    target.mTvClauses = (TextView)view;
    view = finder.castView(finder.findOptionalView(source, R.id.iv_insurance_detail_status, null), R.id.iv_insurance_detail_status, "field 'mIvOutOfDate'");
    target.mIvOutOfDate = (ImageView)view;
    // The last four views are required because they carry click handlers; a missing id makes
    // findRequiredView throw, and the description string names the handler in that error.
    view = finder.findRequiredView(source, R.id.iv_bike_insurance_info_certificate, "method 'OnClick'");
    target.mIvCertificateImg = finder.castView(view, R.id.iv_bike_insurance_info_certificate, "field 'mIvCertificateImg'");
    // The debouncing listener ignores a click that arrives before the previous one has been reset
    // on the next main-thread pass, then passes the view to OnClick, which tells the four sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bike_insurance_info_all, "method 'OnClick'");
    target.mIvBikeAllImg = finder.castView(view, R.id.iv_bike_insurance_info_all, "field 'mIvBikeAllImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bike_insurance_info_invoice, "method 'OnClick'");
    target.mIvInvoicesImg = finder.castView(view, R.id.iv_bike_insurance_info_invoice, "field 'mIvInvoicesImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_smart_resume_bike_confirm, "method 'OnClick'");
    target.mBtnComfirm = finder.castView(view, R.id.tv_smart_resume_bike_confirm, "field 'mBtnComfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be collected once the activity is done with them;
    // code that touches these fields after unbind sees null.
    target.mTvInsuranceTitle = null;
    target.mTvInsuranceNo = null;
    target.mTvInsuranceDetail = null;
    target.mTvClauses = null;
    target.mIvOutOfDate = null;
    target.mIvCertificateImg = null;
    target.mIvBikeAllImg = null;
    target.mIvInvoicesImg = null;
    target.mBtnComfirm = null;
  }
}
