/*
 * Shows today's check-in summary for the logged-in company together with the matching check-in
 * list, filtered by the check-in type passed to newInstance. The request map is built once during
 * setup and reused by the first load, pull-to-refresh and the error-page retry. The first load
 * waits until the page is first visible to the user. The presenter answers through addReport,
 * addReportList and the loading callbacks, which switch between the progress layout and the swipe
 * spinner.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.report.ReportContract;
import com.ixsator.dianjianbao.module.home.app_function_module.report.ReportListAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.report.ReportPresenter;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportBean;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管控动态
 */

public class ControlDynamicFragment extends BaseFragment<ReportPresenter> implements ReportContract.IReportView {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_control_num)
    TextView tvControlNum;
    @BindView(R.id.tv_check_out_num)
    TextView tvCheckOutNum;
    @BindView(R.id.tv_construction_num)
    TextView tvConstructionNum;
    @BindView(R.id.rv_control_dynamic)
    RecyclerView rvControlDynamic;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;

    private String checkInType;
    /**
     * Built once in initMap and never rebuilt, so every refresh resends the date range computed
     * when the fragment was set up.
     */
    private Map<String, String> map;
    private ReportListAdapter reportListAdapter;
    /**
     * True until the first visible load has been requested; cleared so that later visibility
     * changes do not reload.
     */
    private boolean isFirst = true;

    /**
     * Stores the type in the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static ControlDynamicFragment newInstance(String checkInType) {
        Bundle args = new Bundle();
        args.putString("checkInType", checkInType);
        ControlDynamicFragment fragment = new ControlDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_control_dynamic;
    }

    @Override
    protected ReportPresenter getCorePresenter() {
        return new ReportPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        // Reads the argument set by newInstance; a fragment created without arguments gets null
        // from getArguments() and fails here.
        checkInType = getArguments().getString("checkInType");
        // Must follow the line above, because the map copies checkInType into its last entry.
        initMap();
        initRv();
        initSwipe();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the page becomes visible; after that, reloading is left to
        // pull-to-refresh and the error retry.
        if (isVisibleToUser && isFirst) {
            mPresenter.getReport(map);
            isFirst = false;
        }
    }

    /**
     * 初始化请求传的参数
     */
    private void initMap() {
        map = new HashMap<>();
        // Begin and end bracket the current day, both formatted with TimeUtil.dateYMDHM.
        map.put("createDate_begin", TimeUtil.dateYMDHM(TimeUtil.getTodayStartTime()));
        map.put("createDate_end", TimeUtil.dateYMDHM(TimeUtil.getTodayEndTime()));
        // The company id comes from the sp_login preferences under sysComCode and falls back to an
        // empty string if absent.
        map.put("companyId", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        map.put("checkInType", checkInType);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initSwipe() {
        swipe.setColorSchemeResources(R.color.colorPrimary);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getReport(map);
            }
        });
    }

    /**
     * 初始化Rv
     */
    private void initRv() {
        reportListAdapter = new ReportListAdapter();
        rvControlDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        rvControlDynamic.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvControlDynamic.setAdapter(reportListAdapter);
        // The empty layout is inflated into the RecyclerView's parent, which is cast to ViewGroup.
        reportListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvControlDynamic.getParent());
    }

    @Override
    public void showLoading() {
        // The full-screen loading state appears only before content has been shown, so a
        // pull-to-refresh keeps the list on screen with only the swipe spinner.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
        // Stops the spinner a pull-to-refresh started; on the first load nothing is refreshing and
        // this does nothing.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // The toast appears for every failure. The error page with its retry appears only if
        // content has not yet been shown; after that, the old data stays visible.
        ToastUtil.showToast(errorMsg);
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        if (!progressLayout.isContent()) {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getReport(map);
                }
            });
        }
    }

    @Override
    public void addReport(List<ReportBean.RowsBean> rows) {
        // Row 0 is the header row and row 1 the company row, so at least two rows are needed. With
        // [header, company] the four labels take the company row's values; with fewer rows they
        // keep their previous text.
        if (rows.size() > 1) {
            tvCompanyName.setText(rows.get(1).getCompanyName());
            tvControlNum.setText(rows.get(1).getCheckIn());
            tvCheckOutNum.setText(rows.get(1).getCheckOut());
            tvConstructionNum.setText(rows.get(1).getWorkPersonCheckin());
        }
    }

    @Override
    public void addReportList(List<ReportListBean.RowsBean> rows) {
        // Replaces the whole list; the empty view set in initRv appears when the rows are empty.
        reportListAdapter.setNewData(rows);
    }
}
