/*
 * A titled screen with a back button whose one action opens a web page for the rl_problem_1 row
 * through RouterHelper; nothing loads when it first becomes visible.
 */
package com.renbenix.smart.bike.ui.fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.fragment_other_problem)
public class FragmentOtherProblem extends FragmentBind  {
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public String bindTitleBarText() {
        return "其他问题";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * The ButterKnife binding is released when the view is destroyed; this class's binder has no
     * fields to null, so only the binding itself is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_problem_1)
    public void onClick() {
        RouterHelper.startWeb(activity(),"其他问题1",null,"其他问题1");
    }
}
