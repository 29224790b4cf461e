/*
 * Connects ActivitySmartAuthentication's fields and clicks to its inflated layout for ButterKnife.
 * bind looks up the four text fields as optional views and the two images and the next button as
 * required ones. It casts each view into the target's matching field and sends every click to the
 * target's single onClick. unbind clears the six fields that bind set.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartAuthentication$$ViewBinder<T extends ActivitySmartAuthentication> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These four lookups are optional, so a layout without one of these ids leaves that field null
    // instead of failing the bind.
    view = finder.findOptionalView(source, R.id.et_smart_authentication_user, null);
    target.mEtUserName = finder.castView(view, R.id.et_smart_authentication_user, "field 'mEtUserName'");
    view = finder.findOptionalView(source, R.id.et_smart_authentication_idcard_num, null);
    target.mEtIdCard = finder.castView(view, R.id.et_smart_authentication_idcard_num, "field 'mEtIdCard'");
    view = finder.findOptionalView(source, R.id.et_smart_authentication_address, null);
    target.mEtAddress = finder.castView(view, R.id.et_smart_authentication_address, "field 'mEtAddress'");
    view = finder.findOptionalView(source, R.id.et_smart_authentication_mobile, null);
    target.mEtMobile = finder.castView(view, R.id.et_smart_authentication_mobile, "field 'mEtMobile'");
    // A required lookup fails the bind when the id is missing; this one view is both stored in
    // mIvFront and given a debounced listener that forwards to onClick.
    view = finder.findRequiredView(source, R.id.iv_smart_authentication_front, "method 'onClick'");
    target.mIvFront = finder.castView(view, R.id.iv_smart_authentication_front, "field 'mIvFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_smart_authentication_back, "method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_smart_authentication_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button is not kept in any field; only its click is forwarded, to the same onClick
    // as the two images.
    view = finder.findRequiredView(source, R.id.tv_confirm_authentication_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared here; the listeners set in bind stay on their views.
    target.mEtUserName = null;
    target.mEtIdCard = null;
    target.mEtAddress = null;
    target.mEtMobile = null;
    target.mIvFront = null;
    target.mIvBack = null;
  }
}
