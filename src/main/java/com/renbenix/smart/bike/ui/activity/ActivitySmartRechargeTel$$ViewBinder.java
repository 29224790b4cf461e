/*
 * Connects ActivitySmartRechargeTel to its inflated layout. bind looks up views in the source by
 * id, casts them into the activity's fields and attaches click listeners, and unbind clears those
 * fields again. bind must run after the layout exists, because the click targets and selection
 * icons are looked up as required views.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;

public class ActivitySmartRechargeTel$$ViewBinder<T extends ActivitySmartRechargeTel> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // optional view bindings
        target.mTvShopName = (TextView) finder.castView(finder.findOptionalView(source, R.id.et_recharge_shop_name, null), R.id.et_recharge_shop_name, "field 'mTvShopName'");
        target.mEtGpsCode = (EditText) finder.castView(finder.findOptionalView(source, R.id.et_recharge_gps_code, null), R.id.et_recharge_gps_code, "field 'mEtGpsCode'");
        target.mEtMobile = (EditText) finder.castView(finder.findOptionalView(source, R.id.et_recharge_tel_mobile, null), R.id.et_recharge_tel_mobile, "field 'mEtMobile'");
        target.mTvRechargeMoney = (TextView) finder.castView(finder.findOptionalView(source, R.id.btn_recharge_money, null), R.id.btn_recharge_money, "field 'mTvRechargeMoney'");
        // click bindings
        View view1 = finder.findRequiredView(source, R.id.ll_pay_recharge_type_other, "method 'onClick'");
        ((View) view1).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.btn_recharge_tel, "method 'onClick'");
        ((View) view2).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.ll_recharge_pay_type_alipay, "method 'onClick'");
        ((View) view3).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = finder.findRequiredView(source, R.id.ll_recharge_pay_type_wechat, "method 'onClick'");
        ((View) view4).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = finder.findRequiredView(source, R.id.iv_recharge_scan_gps_sn, "method 'onClick'");
        ((View) view5).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // List order is alipay, wechat, other, which gives the indexes 0, 1 and 2 that
        // setImgDrawable uses to pick the icon shown as selected.
        target.ivSelect = ButterKnife.Finder.listOf(
                (ImageView) finder.findRequiredView(source, R.id.iv_recharge_pay_type_alipay, "field 'ivSelect'"),
                (ImageView) finder.findRequiredView(source, R.id.iv_recharge_pay_type_wechat, "field 'ivSelect'"),
                (ImageView) finder.findRequiredView(source, R.id.iv_recharge_pay_type_other, "field 'ivSelect'"));
    }

    @Override
    public void unbind(T target) {
        target.mTvShopName = null;
        target.mEtGpsCode = null;
        target.mEtMobile = null;
        target.mTvRechargeMoney = null;
        target.ivSelect = null;
    }
}
