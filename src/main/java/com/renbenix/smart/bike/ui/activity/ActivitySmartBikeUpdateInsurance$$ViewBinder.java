/*
 * Connects the insurance-edit activity to its layout. bind looks up each view by resource id and
 * stores it in the activity's matching field. For the pickers, the three image slots and the
 * submit button, it also sends clicks to the activity's single onClick. Required views must exist
 * in the source or the lookup fails. The frame, engine, GPS and price inputs are looked up as
 * optional, so their fields may stay null. unbind clears every field that bind set.
 */
package com.renbenix.smart.bike.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renbenix.smart.bike.R;

/**
 * The generic bound T lets this binder fill the fields of ActivitySmartBikeUpdateInsurance or any
 * subclass of it.
 */
public class ActivitySmartBikeUpdateInsurance$$ViewBinder<T extends com.renbenix.smart.bike.ui.activity.ActivitySmartBikeUpdateInsurance> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is looked up once and reused for both the field cast and the click listener.
        // The quoted description is only the label ButterKnife puts in its error when a required
        // id is missing.
        view = finder.findRequiredView(source, R.id.tv_select_mine_bike, "method 'onClick'");
        target.mTvMineBike = finder.castView(view, R.id.tv_select_mine_bike, "field 'mTvMineBike'");
        // ButterKnife's debouncing listener drops repeat clicks that come in quick succession,
        // then forwards the click to onClick. If onInitStart later calls setOnClickListener on
        // this view, that call replaces this listener.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The row container is kept only as a field; taps on it get no handler here.
        target.rlMineBike = finder.castView((View) finder.findRequiredView(source, R.id.rl_select_mine_bike, "field 'rlMineBike'"), R.id.rl_select_mine_bike, "field 'rlMineBike'");
        view = finder.findRequiredView(source, R.id.tv_select_bike_brand, "method 'onClick'");
        target.mTvBikeBrand = finder.castView(view, R.id.tv_select_bike_brand, "field 'mTvBikeBrand'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_bike_type, "method 'onClick'");
        target.mTvBikeBrandType = finder.castView(view, R.id.tv_select_bike_type, "field 'mTvBikeBrandType'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findOptionalView yields null when the layout lacks the id, so this field and the two
        // after it can be left null instead of failing the bind.
        target.mEtFrameSn = finder.castView((View) finder.findOptionalView(source, R.id.et_bike_insurance_frame_sn, null), R.id.et_bike_insurance_frame_sn, "field 'mEtFrameSn'");
        target.mEtEngineSn = finder.castView((View) finder.findOptionalView(source, R.id.et_bike_insurance_engine_sn, null), R.id.et_bike_insurance_engine_sn, "field 'mEtEngineSn'");
        target.mEtGpsSn = finder.castView((View) finder.findOptionalView(source, R.id.et_bike_insurance_gps_sn, null), R.id.et_bike_insurance_gps_sn, "field 'mEtGpsSn'");
        view = finder.findRequiredView(source, R.id.tv_bike_insurance_bike_produce_time, "method 'onClick'");
        target.mTvProduceTime = finder.castView(view, R.id.tv_bike_insurance_bike_produce_time, "field 'mTvProduceTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bike_insurance_bike_buy_time, "method 'onClick'");
        target.mTvBuyTime = finder.castView(view, R.id.tv_bike_insurance_bike_buy_time, "field 'mTvBuyTime'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The price input is also optional, unlike the picker text views around it, which are
        // required.
        target.mEtBikePrice = finder.castView((View) finder.findOptionalView(source, R.id.et_bike_buy_price, null), R.id.et_bike_buy_price, "field 'mEtBikePrice'");
        view = finder.findRequiredView(source, R.id.iv_bike_insurance_certificate, "method 'onClick'");
        target.mIvCertificate = finder.castView(view, R.id.iv_bike_insurance_certificate, "field 'mIvCertificate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bike_insurance_bike_pic_all, "method 'onClick'");
        target.mIvBikeAll = finder.castView(view, R.id.iv_bike_insurance_bike_pic_all, "field 'mIvBikeAll'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bike_insurance_invoice, "method 'onClick'");
        target.mIvInvoice = finder.castView(view, R.id.iv_bike_insurance_invoice, "field 'mIvInvoice'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The mask overlay is required but gets no listener; the activity only toggles its
        // visibility.
        target.layoutMask = finder.castView((View) finder.findRequiredView(source, R.id.layout_mine_bike_mask_bg, "field 'layoutMask'"), R.id.layout_mine_bike_mask_bg, "field 'layoutMask'");
        // The submit button gets a click route but no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.btn_buy_bike_insurance, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay attached to the
        // views themselves.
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
