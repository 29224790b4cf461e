/*
 * Binds FragmentBuyInsurance's view fields and click handlers to its inflated layout, and clears
 * the fields again on unbind. In bind, four fields use optional lookups and may be left null.
 * rvItem and the four clickable views use required lookups, which throw when the view is absent.
 * The clickable views forward every accepted click to target.OnClick, which switches on the view
 * id. ivSelect is built as an ordered list, and the fragment's setImgDrawable indexes into it.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renbenix.smart.bike.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FragmentBuyInsurance$$ViewBinder<T extends FragmentBuyInsurance> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Optional lookups pass null as the description because no error message is needed when
        // the view is absent; required lookups carry the "field ..." or "method ..." text that
        // ButterKnife puts in its error.
        target.mTvPayOnline = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_web_pay_insurance_online, null), R.id.tv_web_pay_insurance_online, "field 'mTvPayOnline'");
        target.mLlPayLayout = (LinearLayout) finder.castView((View) finder.findOptionalView(source, R.id.ll_pay_select_types, null), R.id.ll_pay_select_types, "field 'mLlPayLayout'");
        target.mTvPayMoneyTip = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_buy_insurance_tip_money, null), R.id.tv_buy_insurance_tip_money, "field 'mTvPayMoneyTip'");
        target.mTvPayMoney = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_pay_insurance_money, null), R.id.tv_pay_insurance_money, "field 'mTvPayMoney'");
        target.rvItem = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView_insurance_price_lists, "field 'rvItem'"), R.id.recyclerView_insurance_price_lists, "field 'rvItem'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_pay_bike_insurance, "method 'OnClick'");
        // DebouncingOnClickListener drops a repeat click until the first one has been handled, so
        // a double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_pay_type_wechat, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_pay_type_alipay, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_pay_type_other, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // Order matters: index 0 is the alipay check image and index 1 the wechat one, which is
        // the mapping setImgDrawable(0) and setImgDrawable(1) rely on.
        target.ivSelect = ButterKnife.Finder.listOf(
            (ImageView) finder.findRequiredView(source, R.id.iv_pay_type_alipay, "field 'ivSelect'"),
            (ImageView) finder.findRequiredView(source, R.id.iv_pay_type_wechat, "field 'ivSelect'")
        );
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners set in bind stay on their views.
        target.mTvPayOnline = null;
        target.mLlPayLayout = null;
        target.mTvPayMoneyTip = null;
        target.mTvPayMoney = null;
        target.rvItem = null;
        target.ivSelect = null;
    }
}
