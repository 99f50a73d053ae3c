/*
 * Hosts a project's detail screen as four swipeable tabs: a project information page followed by
 * three check-in list pages. The project id arrives in the launching intent's "id" extra and is
 * handed to every page, and the check-in pages also receive types 1, 2 and 3 in tab order.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.dianjianbao.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar    toolbar;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.tab_check_in)
    TabLayout    tabLayout;
    @BindView(R.id.vp_check_in)
    ViewPager    vpCheckIn;
    private String     mId;

    /**
     * Launcher that puts the id under the same "id" extra that initEventAndData reads.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, ProjectDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "项目信息");
        // The enter and exit transition setup is called only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }
        // Must be read before initVp, because each page is created with this id.
        mId = getIntent().getStringExtra("id");
        initVp();
    }

    private void initVp() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ProjectDetailFragment.newInstance(mId));
        fragments.add(ProjectCheckInListFragment.newInstance(mId, 1));
        fragments.add(ProjectCheckInListFragment.newInstance(mId, 2));
        fragments.add(ProjectCheckInListFragment.newInstance(mId, 3));
        List<String> titles = new ArrayList<>();
        titles.add("项目信息");
        titles.add("施工签到");
        titles.add("管控签到");
        titles.add("安监签到");
        // With four pages, a limit of 4 keeps every other page within the offscreen range, so
        // pages are not destroyed as the user moves between tabs.
        vpCheckIn.setOffscreenPageLimit(4);
        vpCheckIn.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Fixed count that must match the sizes of fragments and titles, which both hold
                // four entries.
                return 4;
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

        });
        // The tabs take their labels from getPageTitle, so titles must stay in the same order as
        // fragments.
        tabLayout.setupWithViewPager(vpCheckIn);
    }
}
