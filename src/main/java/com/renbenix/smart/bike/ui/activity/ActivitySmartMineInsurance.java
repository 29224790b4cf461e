/*
 * Shows the user's insurance in three tabs: policy, applicant and insured-vehicle information. A
 * NoScrollViewPager holds three fragments and is linked to a TabLayout. onInitCreate builds and
 * sets the pager adapter before linking the tabs, because setupWithViewPager takes its tab titles
 * from that adapter. The selected page is stored in a static field, so it is shared by every
 * instance of this activity.
 */
package com.renbenix.smart.bike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.ui.ActivityCommon;
import com.renbenix.smart.bike.ui.fragment.FragmentInsuranceTab1;
import com.renbenix.smart.bike.ui.fragment.FragmentInsuranceTab2;
import com.renbenix.smart.bike.ui.fragment.FragmentInsuranceTab3;
import com.renbenix.smart.bike.ui.view.NoScrollViewPager;
import com.renbenix.smart.bike.utils.CCLog;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.SupportFragment;

@ContentView(R.layout.activity_smart_mine_insurance)
public class ActivitySmartMineInsurance extends ActivityCommon {

    @Bind(R.id.tb_my_insurance_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_my_insurance_content)
    NoScrollViewPager mVpContainer;

    SimpleFragmentPagerAdapter mAdapter = null;

    /**
     * It is updated from onPageSelected. Being static, it outlives any one activity instance. It
     * is separate from the adapter's private field of the same name.
     */
    public static int mCurrentItem = 0;

    /**
     * getPageTitle indexes this array by position, so its order must match orderFragments. Its
     * three entries match getCount, which is 3.
     */
    String[] tabTitles = new String[]{
            "保单信息",
            "投保人信息",
            "保险车辆信息"
    };

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        initViewPager();
        initTabLayout();
    }

    private void initViewPager() {
        mAdapter = new ActivitySmartMineInsurance.SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                ActivitySmartMineInsurance.this);
        // A limit of 3 with only 3 pages keeps every page alive once created, so switching tabs
        // does not destroy and rebuild fragments.
        mVpContainer.setOffscreenPageLimit(3);
        mVpContainer.setAdapter(mAdapter);
        mVpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CCLog.d("ViewPager onPageSelected = " + position);
                mCurrentItem = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        // MODE_FIXED gives each of the three tabs an equal share of the width.
        if (mVpContainer != null) {
            mTabLayout.setupWithViewPager(mVpContainer);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * There is a single entry, and position % 1 is always 0, so all three pages read and clear
         * the same flag.
         */
        public boolean[] fragmentFlags = new boolean[]{
                false
        };

        FragmentManager fragmentManager;
        /**
         * The three fragments are created once per adapter, each with an empty argument. getItem
         * hands them out by position modulo 3; for example, position 4 would give index 1.
         */
        public SupportFragment[] orderFragments = new SupportFragment[]{
                FragmentInsuranceTab1.newInstance(""),
                FragmentInsuranceTab2.newInstance(""),
                FragmentInsuranceTab3.newInstance("")
        };
        private int mCurrentItem = 0;
        private Context context;

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, int currentItem) {
            super(fm);
            this.context = context;
            mCurrentItem = currentItem;
        }

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the data set
            // changes, so each page goes back through instantiateItem.
            return POSITION_NONE;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return orderFragments[position % orderFragments.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses the fragment already held under this pager's tag and
            // calls getItem only when none is held. The tag is kept so a replacement can be added
            // under the same tag, where the adapter will find it next time.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            String fragmentTag = f.getTag();

            // 标记为需要刷新时，用新的实例替换已有的 Fragment
            if (fragmentFlags[position % fragmentFlags.length]) {
                // In one transaction the current fragment is swapped for the array's instance at
                // that position, keeping the old tag. The commit allows state loss, so it does not
                // throw after the state has been saved. The flag is then cleared, so the swap
                // happens once per flag set.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(f);
                f = orderFragments[position % orderFragments.length];
                ft.add(container.getId(), f, fragmentTag);
                ft.attach(f);
                ft.commitAllowingStateLoss();
                fragmentFlags[position % fragmentFlags.length] = false;
            }
            return f;
        }

        @Override
        public int getCount() {
            // The count is fixed at 3 and must not exceed the lengths of tabTitles and
            // orderFragments, or getPageTitle would index past the end.
            return 3;
        }

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isCustomCancelAction() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return "我的保单";
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly without calling super.
        finish();
    }
}
