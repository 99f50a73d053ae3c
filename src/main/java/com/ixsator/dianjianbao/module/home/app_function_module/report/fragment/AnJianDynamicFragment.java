/*
 * Shows today's security-check summary for one check-in type and a list of report rows, acting as
 * the view side of the report presenter contract. initEventAndData reads the type, builds a fixed
 * request map and sets up the list and pull-to-refresh, but the first request waits until the
 * fragment becomes visible to the user. The presenter then switches the loading, content and error
 * states and hands the summary rows to addReport and the list rows to addReportList. Every reload,
 * whether by swipe or by the error page's retry, sends the same map.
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安检动态
 */

public class AnJianDynamicFragment extends BaseFragment<ReportPresenter> implements ReportContract.IReportView {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_anjian_num)
    TextView tvAnjianNum;
    @BindView(R.id.tv_construction_num)
    TextView tvConstructionNum;
    @BindView(R.id.tv_anjian_people_num)
    TextView tvAnjianPeopleNum;
    @BindView(R.id.tv_anjian_rate)
    TextView tvAnjianRate;
    @BindView(R.id.rv_control_dynamic)
    RecyclerView rvControlDynamic;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;

    /**
     * Check-in type passed in through the arguments bundle and sent as the checkInType request
     * parameter.
     */
    private String checkInType;
    /**
     * Query parameters shared by the first load, pull-to-refresh and error retry; they are built
     * once, so the date range stays the day on which the fragment was set up.
     */
    private Map<String, String> map;
    private ReportListAdapter reportListAdapter;
    /**
     * Guards setUserVisibleHint so that only the first visible call triggers a request.
     */
    private boolean isFirst = true;

    /**
     * Stores checkInType in the arguments, where initEventAndData reads it back, also when the
     * system recreates the fragment.
     */
    public static AnJianDynamicFragment newInstance(String checkInType) {
        Bundle args = new Bundle();
        args.putString("checkInType", checkInType);
        AnJianDynamicFragment fragment = new AnJianDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_an_jian_dynamic;
    }

    @Override
    protected ReportPresenter getCorePresenter() {
        return new ReportPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        checkInType = getArguments().getString("checkInType");
        initMap();
        initRv();
        initSwipe();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Lazy load: the report is fetched only on the first call with the fragment visible, and
        // later visits keep the shown data and rely on pull-to-refresh.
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
        // The range covers today from its start to its end time, formatted to the minute by
        // TimeUtil.dateYMDHM.
        map.put("createDate_begin", TimeUtil.dateYMDHM(TimeUtil.getTodayStartTime()));
        map.put("createDate_end", TimeUtil.dateYMDHM(TimeUtil.getTodayEndTime()));
        // Company code comes from the sp_login preferences; if none is stored, companyId is sent
        // empty.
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
        // Registers the empty-state layout with the adapter, using the RecyclerView's parent as
        // its layout parent.
        reportListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvControlDynamic.getParent());
    }

    @Override
    public void showLoading() {
        // The loading page only replaces a non-content state, so once data has shown, reloads keep
        // it on screen and the swipe spinner marks progress.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
        // Stops the pull-to-refresh spinner once a reload succeeds.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // The toast always shows; if content was already visible, the old data stays and no error
        // page replaces it.
        ToastUtil.showToast(errorMsg);
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        if (!progressLayout.isContent()) {
            // The error page offers a retry that repeats the request with the same map.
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
        // Only the second row (index 1) feeds the summary, so a list with fewer than two rows
        // leaves the previous texts untouched.
        if (rows.size() > 1) {
            tvCompanyName.setText(rows.get(1).getCompanyName());
            tvAnjianNum.setText(rows.get(1).getCheckIn());
            tvConstructionNum.setText(rows.get(1).getWorkPersonCheckin());
            tvAnjianPeopleNum.setText(rows.get(1).getPeerStaffCnt());
            // A null or empty check-in count counts as 0; any other non-numeric text makes
            // parseDouble throw NumberFormatException.
            double num = Double.parseDouble(rows.get(1).getCheckIn() == null || rows.get(1).getCheckIn().equals("") ? "0" : rows.get(1).getCheckIn());
            String workPersonCheckin = rows.get(1).getWorkPersonCheckin();
            // an empty or zero count falls back to 1 to avoid dividing by zero
            double rate = (workPersonCheckin == null || workPersonCheckin.equals("") || Double.parseDouble(workPersonCheckin) == 0) ? 1 : Double.parseDouble(workPersonCheckin);
            // Pattern 0 rounds to a whole number: 3 check-ins against 4 workers gives 3 / 4 * 100
            // = 75, shown as 75%.
            DecimalFormat decimalFormat = new DecimalFormat("0");
            tvAnjianRate.setText(String.format("%s%%", decimalFormat.format(num / rate * 100)));
        }
    }

    @Override
    public void addReportList(List<ReportListBean.RowsBean> rows) {
        // Replaces the list contents with the rows the presenter returned.
        reportListAdapter.setNewData(rows);
    }
}
