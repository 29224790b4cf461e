/*
 * Connects the scan activity's views to its fields and click handler. bind finds each view by id
 * in the source, casts it into the target field, and sends clicks on the two text views through a
 * debouncing listener to the activity's onClick. The texture view and the frame view are looked up
 * as optional, and the two text views are required.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.simonlee.xcodescanner.view.AdjustTextureView;
import cn.simonlee.xcodescanner.view.ScannerFrameView;

import com.renbenix.smart.bike.R;

public class ActivitySmartBindScan$$ViewBinder<T extends ActivitySmartBindScan> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_has_bind_bike_sn, "method 'onClick'");
    target.mTvBoundText = finder.castView(view, R.id.tv_has_bind_bike_sn, "field 'mTvBoundText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A null result from an optional lookup is cast and stored as is, so these fields can end up
    // null.
    view = finder.findOptionalView(source, R.id.texture_scan_view, null);
    target.mTextureView = finder.castView(view, R.id.texture_scan_view, "field 'mTextureView'");
    view = finder.findOptionalView(source, R.id.rl_scan_capture_crop_layout, null);
    target.mScannerFrameView = finder.castView(view, R.id.rl_scan_capture_crop_layout, "field 'mScannerFrameView'");
    // This view has no field; only its click is bound.
    view = finder.findRequiredView(source, R.id.tv_bind_bike_input_sn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared here, and the click listeners stay on their views.
    target.mTvBoundText = null;
    target.mTextureView = null;
    target.mScannerFrameView = null;
  }
}
