/*
 * Shows a company's ranking list with pull-to-refresh. On start it reads the company code once and
 * wires the list and its empty view, then asks RankPresenter for page 1. A pull-to-refresh and the
 * error page's retry make the same request. The presenter calls back through
 * RankContract.IRankView: showLoading, addRankList, then showContent or showError. ProgressLayout
 * switches between loading, content and error only while content is not already showing, so a
 * failed refresh over existing rows just shows a toast.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.utils.StringUtil;

import java.util.List;

/**
 * 排行榜: 公司人员按签到次数排名
 */
public class RankActivity extends BaseActivity<RankPresenter> implements RankContract.IRankView {

    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_rank_list)
    RecyclerView rvRankList;

    private RankListAdapter rankListAdapter;
    private String sysComCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected RankPresenter getCorePresenter() {
        return new RankPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        // Enter and exit transitions need the Lollipop transition APIs, so older devices skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }
        setUpToolbar(toolbar, "排行榜");
        // Read once here and reused by every refresh and retry, so a changed company code needs a
        // new screen.
        sysComCode = StringUtil.getSysComCode(mContext);
        rankListAdapter = new RankListAdapter();
        rvRankList.setLayoutManager(new LinearLayoutManager(mContext));
        rvRankList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvRankList.setAdapter(rankListAdapter);
        // The empty view needs the RecyclerView's parent, so it is set after the adapter is
        // attached.
        rankListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvRankList.getParent());
        setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Always asks for page 1. Refreshing reloads the list from the start instead of
                // appending.
                mPresenter.getRankList(sysComCode, 1);
            }
        });
        mPresenter.getRankList(sysComCode, 1);
    }

    @Override
    public void showLoading() {
        // Skips the full-page loader when content is already visible, so a pull-to-refresh keeps
        // the current rows on screen.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
        // Stops the refresh spinner whether the load came from a pull or from startup.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        // Falls back to the full error page only when no content is showing. With rows already
        // visible, the toast above is the only feedback.
        if (!progressLayout.isContent()) {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the first-page request with the same company code.
                    mPresenter.getRankList(sysComCode, 1);
                }
            });
        }
    }

    @Override
    public void addRankList(List<RankBean.DataBean> data) {
        // Replaces the whole list. A null or empty list shows the empty view set up earlier.
        rankListAdapter.setNewData(data);
    }
}
