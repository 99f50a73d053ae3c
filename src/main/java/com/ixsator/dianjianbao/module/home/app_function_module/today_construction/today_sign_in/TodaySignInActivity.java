/*
 * Shows the sign-in records for one work plan as a list. start() passes the plan id as an extra,
 * and initEventAndData reads it back, sets up pull-to-refresh and the list, then asks the
 * presenter to fetch. The presenter answers through the view callbacks, which fill the adapter,
 * stop the swipe spinner and switch the ProgressLayout between loading, content and error. The
 * first load, refresh and error retry all call getTodaySignIn with the same stored workPlanId.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;

import java.util.List;

public class TodaySignInActivity extends BaseActivity<TodaySignInPresenter> implements TodaySignInContract.ITodaySignInView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_today_check_in)
    RecyclerView rvTodayCheckIn;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Read once from the intent and reused by every reload, so refresh and retry always query the
     * same plan.
     */
    private String workPlanId;
    private TodaySignInAdapter todaySignInAdapter;

    public static void start(Context context, String workPlanId) {
        Intent starter = new Intent(context, TodaySignInActivity.class);
        // The key must match the one read in initEventAndData; if the extra is missing,
        // getStringExtra returns null and workPlanId stays null.
        starter.putExtra("workPlanId", workPlanId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_sign_in;
    }

    @Override
    protected TodaySignInPresenter getCorePresenter() {
        return new TodaySignInPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "今日签到情况");
        workPlanId = getIntent().getStringExtra("workPlanId");
        initSwipe();
        initRv();
        // Runs after initRv so the adapter exists by the time addTodaySignInList delivers rows.
        mPresenter.getTodaySignIn(workPlanId);
    }

    private void initSwipe() {
        swipe.setColorSchemeResources(R.color.colorPrimary);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTodaySignIn(workPlanId);
            }
        });
    }

    private void initRv() {
        rvTodayCheckIn.setLayoutManager(new LinearLayoutManager(mContext));
        todaySignInAdapter = new TodaySignInAdapter();
        rvTodayCheckIn.setAdapter(todaySignInAdapter);
        // When the row list is empty, the adapter shows this layout inside the RecyclerView
        // instead of rows.
        todaySignInAdapter.setEmptyView(R.layout.layout_rv_empty_view, rvTodayCheckIn);
        rvTodayCheckIn.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        todaySignInAdapter.setOnTodayCheckInClickListener(new TodaySignInAdapter.OnTodayCheckInClickListener() {
            @Override
            public void onClick(String id) {
                // Opens the detail screen for the tapped record's id.
                CheckOutDetailActivity.start(mContext, id, true);
            }
        });
    }

    @Override
    public void showLoading() {
        // Only the first load shows the full-screen spinner; once content is up, a refresh keeps
        // the list visible and relies on the swipe indicator instead.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        // Stops a pull-to-refresh spinner before revealing content; the check skips the call when
        // no refresh is running.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        // Tapping the error view repeats the fetch for the same workPlanId.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getTodaySignIn(workPlanId);
            }
        });
    }

    @Override
    public void addTodaySignInList(List<TodaySignInBean.RowsBean> rows) {
        // Replaces the whole list rather than appending, so a refresh does not duplicate rows.
        todaySignInAdapter.setNewData(rows);
    }


}
