/*
 * Hosts the two-tab post feed: tab 0 shows a SuiShouPaiFragment created with flag new, and tab 1
 * one created with flag my. The tab titles come from the pager adapter.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.dianjianbao.R;

/**
 * 随手拍: "最新" (公司) 和 "我的" 两页
 */
public class SuiShouPaiActivity extends BaseActivity {

    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_sui_shou_pai)
    TabLayout tabSuiShouPai;
    @BindView(R.id.vp_sui_shou_pai)
    ViewPager vpSuiShouPai;

    /**
     * Both fragments are created once in initEventAndData, and getItem hands out these same
     * instances.
     */
    SuiShouPaiFragment newest;
    private SuiShouPaiFragment mine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sui_shou_pai;
    }

    @Override
    protected void initEventAndData() {
        // The enter and exit animations are set up only on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }
        setUpToolbar(toolbar, "随手拍");
        newest = SuiShouPaiFragment.newInstance("new");
        mine = SuiShouPaiFragment.newInstance("my");
        vpSuiShouPai.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 maps to the mine fragment; getCount limits positions
                // to 0 and 1.
                return position == 0 ? newest : mine;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "最新" : "我的";
            }
        });
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps tab and page
        // selection in step.
        tabSuiShouPai.setupWithViewPager(vpSuiShouPai);
    }
}
