/*
 * Hosts four bottom tabs (home, project, map, person) as fragments stacked in one container,
 * switching by showing one and hiding the other three instead of replacing them.
 * initEventAndData(Bundle) creates the fragments and sets slide transitions. setupFragment then
 * either adds all four under fixed tags or, after recreation, finds them again by tag. The bar
 * listener and the restore path both go through switchFragment, and mCurrentIndex is the selected
 * tab shared between them and saved across recreation. The activity also finishes on an EventBus
 * close event, can show a pushed notice dialog, and needs two back presses to exit.
 */
package com.ixsator.dianjianbao.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.transition.Slide;
import android.view.Gravity;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.HomeFragment;
import com.ixsator.dianjianbao.module.map.MyMapFragment;
import com.ixsator.dianjianbao.module.person.PersonFragment;
import com.ixsator.dianjianbao.module.person.setting.SettingActivity;
import com.ixsator.dianjianbao.module.project.ProjectFragment;
import com.ixsator.dianjianbao.service.SetAliasService;
import com.ixsator.dianjianbao.view.SystemDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {


    @BindView(R.id.bottom_bar)
    BottomNavigationBar bottomBar;

    private HomeFragment homeFragment;
    private MyMapFragment myMapFragment;
    private PersonFragment personFragment;
    private ProjectFragment projectFragment;
    /**
     * Selected tab, 0 to 3; it starts at 0 so a fresh launch shows home, and it is saved under
     * "index".
     */
    private int mCurrentIndex;
    /**
     * 标记第一次点击退出的时间
     */
    private long firstTime;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an activity, such as a service, start this
     * screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * 启动主界面, 并弹出推送的系统公告 (收到公告时没有在前台的界面)
     */
    public static void start(Context context, String notice) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("notice", notice);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        // Registration is needed for onCloseCall to receive events and is undone in onDestroy.
        EventBus.getDefault().register(this);
        bottomBar.setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // The order of addItem defines positions 0 to 3, which must match the cases in
        // switchFragment; a new tab needs a case there too.
        bottomBar.addItem(new BottomNavigationItem(
                R.drawable.ic_home_white_24dp, "首页"))
                .addItem(new BottomNavigationItem(
                        R.drawable.ic_project_white_24dp, "项目"))
                .addItem(new BottomNavigationItem(
                        R.drawable.ic_map_white_24dp, "地图"))
                .addItem(new BottomNavigationItem(
                        R.drawable.ic_person_white_24dp, "个人"))
                .initialise();
        bottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Stored before switching so onSaveInstanceState always saves the latest tab; a
                // position outside 0 to 3 updates the index but switches nothing.
                mCurrentIndex = position;
                switch (position) {
                    case 0:
                        switchFragment(position);
                        break;
                    case 1:
                        switchFragment(position);
                        break;
                    case 2:
                        switchFragment(position);
                        break;
                    case 3:
                        switchFragment(position);
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }


    @Override
    protected void initEventAndData(Bundle savedBundle) {
        //设置Fragment 入场动画
        homeFragment = HomeFragment.newInstance();
        // New instances are built even when restoring; setupFragment then replaces them with the
        // restored ones, so the transitions below apply only on a fresh start.
        projectFragment = ProjectFragment.newInstance();
        myMapFragment = MyMapFragment.newInstance();
        personFragment = PersonFragment.newInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // One 350 ms slide from the right is shared by the project and map fragments.
            Slide slideTransition = new Slide(Gravity.RIGHT);
            slideTransition.setDuration(350);
            Slide leftSlide = new Slide(Gravity.BOTTOM);
            leftSlide.setDuration(350);
            projectFragment.setEnterTransition(slideTransition);
            // With overlap disabled, the enter transition waits for the previous fragment's exit
            // to finish.
            projectFragment.setAllowEnterTransitionOverlap(false);
            projectFragment.setAllowReturnTransitionOverlap(false);
            myMapFragment.setEnterTransition(slideTransition);
            myMapFragment.setAllowEnterTransitionOverlap(false);
            myMapFragment.setAllowReturnTransitionOverlap(false);
        }

        setupFragment(savedBundle);
        //推送的系统公告 (重建时对话框由 FragmentManager 恢复)
        if (savedBundle == null && getIntent().hasExtra("notice")) {
            SystemDialog.newInstance("收到一条系统公告", getIntent().getStringExtra("notice"))
                    .show(getSupportFragmentManager(), "systemDialog");
        }

        //设置推送别名
        SetAliasService.start(mContext,SPUtils.getInstance(mContext,"sp_login").getString("user_id",""));
    }


    private void setupFragment(Bundle savedBundle) {
        if (savedBundle != null) {
            // These tags must match the ones used in the add calls below, or lookup returns null.
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");
            projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentByTag("projectFragment");
            myMapFragment = (MyMapFragment) getSupportFragmentManager().findFragmentByTag("myMapFragment");
            personFragment = (PersonFragment) getSupportFragmentManager().findFragmentByTag("personFragment");
            mCurrentIndex = savedBundle.getInt("index");
            // Passing false keeps the tab listener from firing here; the posted switch below shows
            // the fragment.
            bottomBar.selectTab(savedBundle.getInt("index"), false);
            //恢复的 Fragment 这时还没有视图, 界面建好后再切换
            bottomBar.post(new Runnable() {
                @Override
                public void run() {
                    switchFragment(mCurrentIndex);
                }
            });
        } else {
            // All four fragments are added once and stay alive, so hiding a tab keeps its state
            // and views.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main_container, homeFragment, "homeFragment")
                    .add(R.id.fl_main_container, projectFragment, "projectFragment")
                    .add(R.id.fl_main_container, myMapFragment, "myMapFragment")
                    .add(R.id.fl_main_container, personFragment, "personFragment")
                    .commit();
            // mCurrentIndex is still 0 here, so home is shown; this transaction commits after the
            // add above, so the fragments already exist when shown.
            switchFragment(mCurrentIndex);
        }
    }

    /**
     * Shows the fragment for index and hides the other three in one transaction; for example,
     * index 2 shows the map, hides the rest and sets the map's visible hint. Home gets no visible
     * hint, and an index outside 0 to 3 commits an empty transaction.
     */
    private void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (index) {
            case 0:
                transaction.show(homeFragment)
                        .hide(projectFragment)
                        .hide(myMapFragment)
                        .hide(personFragment);
                break;
            case 1:
                transaction.show(projectFragment)
                        .hide(homeFragment)
                        .hide(myMapFragment)
                        .hide(personFragment);
                projectFragment.setUserVisibleHint(true);
                break;
            case 2:
                transaction.show(myMapFragment)
                        .hide(projectFragment)
                        .hide(homeFragment)
                        .hide(personFragment);
                myMapFragment.setUserVisibleHint(true);
                break;
            case 3:
                transaction.show(personFragment)
                        .hide(projectFragment)
                        .hide(myMapFragment)
                        .hide(homeFragment);
                personFragment.setUserVisibleHint(true);
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // setupFragment reads this back on recreation; getInt yields 0 if the key is missing.
        outState.putInt("index", mCurrentIndex);
    }


    /**
     * Closes the main screen when SettingActivity posts its CloseBean.
     */
    @Subscribe
    public void onCloseCall(SettingActivity.CloseBean closeBean) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // For example, with firstTime 0, a press at 10000 ms only shows the toast and stores
        // 10000. A press at 11500 (gap 1500) then finishes, while a press at 12500 (gap 2500)
        // shows the toast again and resets the timer. A gap of exactly 2000 also finishes.
        long secondTime = System.currentTimeMillis();
        // 如果两次按键时间间隔大于2秒，则不退出
        if (secondTime - firstTime > 2000) {
            // 更新firstTime
            firstTime = secondTime;
            // 提示
            ToastUtil.showToast("再次点击返回退出应用");
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to personFragment whatever the request code, after the default
        // handling in super.
        personFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData, so no event reaches the activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
