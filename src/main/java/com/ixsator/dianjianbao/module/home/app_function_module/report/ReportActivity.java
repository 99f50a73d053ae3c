/*
 * Hosts three report pages in a ViewPager under a TabLayout, each page a fragment created with a
 * type code. initEventAndData sets up the toolbar and creates the fragments, then initTab fills
 * parallel title and fragment lists. Those lists back an inline FragmentPagerAdapter, and the tabs
 * are linked to the pager. Tab, title and fragment must stay in the same order, because the
 * adapter reads both lists by pager position.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.report.fragment.AnJianDynamicFragment;
import com.ixsator.dianjianbao.module.home.app_function_module.report.fragment.ConstructionDynamicFragment;
import com.ixsator.dianjianbao.module.home.app_function_module.report.fragment.ControlDynamicFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.tab_dynamic)
    TabLayout tabDynamic;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vp_report)
    ViewPager vpReport;


    private ConstructionDynamicFragment constructionDynamicFragment;
    private ControlDynamicFragment controlDynamicFragment;
    private AnJianDynamicFragment anJianDynamicFragment;
    private List<String> titles;
    private List<Fragment> fragments;


    /**
     * Launches the screen with no extras; everything it shows is built in initEventAndData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ReportActivity.class);
        context.startActivity(starter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initEventAndData(Bundle savedInstance) {
        // The two animation setup calls run only on API 21 (Lollipop) and later; older devices
        // open the screen without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }
        setUpToolbar(toolbar, "报表");
        // The codes 1, 2 and 3 are the same strings ReportListAdapter switches on for check-in
        // type, and they go to the construction, control and AnJian fragments in that order.
        constructionDynamicFragment = ConstructionDynamicFragment.newInstance("1");
        controlDynamicFragment = ControlDynamicFragment.newInstance("2");
        anJianDynamicFragment = AnJianDynamicFragment.newInstance("3");
        // initTab reads the three fragment fields, so it must run after they are created.
        initTab();
    }

    private void initTab() {
        tabDynamic.addTab(tabDynamic.newTab().setText("施工动态"));
        tabDynamic.addTab(tabDynamic.newTab().setText("管控动态"));
        tabDynamic.addTab(tabDynamic.newTab().setText("安监动态"));
        // titles and fragments are parallel lists: index 0 of each is the first page, and
        // getPageTitle and getItem both index them by pager position.
        titles = new ArrayList<>();
        titles.add("施工动态");
        titles.add("管控动态");
        titles.add("安监动态");
        fragments = new ArrayList<>();
        fragments.add(constructionDynamicFragment);
        fragments.add(controlDynamicFragment);
        fragments.add(anJianDynamicFragment);
        // A limit of 3 is more than the two neighbours any page of a three-page pager can have, so
        // every page stays attached once created and switching tabs does not destroy its views.
        vpReport.setOffscreenPageLimit(3);
        // getItem returns the prebuilt instances; FragmentPagerAdapter asks for one only when the
        // fragment manager does not yet hold a fragment for that position.
        vpReport.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Fixed at 3 to match both lists; adding a page means changing the two lists and
                // this count together.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // setupWithViewPager rebuilds the tab strip from getPageTitle and keeps tab clicks and
        // swipes in step, so the labels shown come from titles.
        tabDynamic.setupWithViewPager(vpReport);
    }

    private void setUpFragment(Bundle savedInstance) {
        if (savedInstance != null) {
            constructionDynamicFragment = (ConstructionDynamicFragment) getSupportFragmentManager()
                    .findFragmentByTag("constructionDynamicFragment");
            controlDynamicFragment = (ControlDynamicFragment) getSupportFragmentManager()
                    .findFragmentByTag("controlDynamicFragment");
            anJianDynamicFragment = (AnJianDynamicFragment)getSupportFragmentManager().findFragmentByTag("anJianDynamicFragment");
            switchFragment(0);
        } else {
            switchFragment(0);
        }
    }
    private void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (index) {
            case 0:
                transaction.show(constructionDynamicFragment)
                        .hide(controlDynamicFragment)
                        .hide(anJianDynamicFragment);
                constructionDynamicFragment.setUserVisibleHint(true);
                controlDynamicFragment.setUserVisibleHint(false);
                controlDynamicFragment.setUserVisibleHint(false);
                break;
            case 1:
                transaction.show(controlDynamicFragment)
                        .hide(constructionDynamicFragment)
                        .hide(anJianDynamicFragment);
                constructionDynamicFragment.setUserVisibleHint(false);
                controlDynamicFragment.setUserVisibleHint(true);
                controlDynamicFragment.setUserVisibleHint(false);
                break;
            case 2:
                transaction.show(anJianDynamicFragment)
                        .hide(controlDynamicFragment)
                        .hide(constructionDynamicFragment);
                constructionDynamicFragment.setUserVisibleHint(false);
                controlDynamicFragment.setUserVisibleHint(false);
                controlDynamicFragment.setUserVisibleHint(true);
                break;
            default:
                break;
        }
        transaction.commit();
    }
}
