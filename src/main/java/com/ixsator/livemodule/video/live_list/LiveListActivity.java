/*
 * Shows a company's current live streams and a paged list of recorded history on one screen.
 * initEventAndData reads the company code from the "sp_login" preferences, sets up both lists and
 * asks the presenter for the live list. When live data comes back through addLiveAndHistory, the
 * live list is replaced, the history page resets to 1 and the first history page is requested.
 * History pages then arrive in addHistoryList, and scrolling to the end of the history list asks
 * for the next page. Swipe refresh and the error view's retry both rerun the live request, so
 * history only reloads after a live list arrives.
 */
package com.ixsator.livemodule.video.live_list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.video.PlayLiveActivity;
import com.ixsator.livemodule.video.PlayRecordActivity;
import com.ixsator.livemodule.video.live_contact_project.ProjectListActivity;
import com.ixsator.livemodule.video.live_history.HistoryListAdapter;
import com.ixsator.livemodule.video.live_history.HistoryListBean;
import com.mivaza.retrofitlib.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播列表: 正在直播的和历史录像
 */
public class LiveListActivity extends BaseActivity<LiveListPresenter> implements LiveListContract.LiveListView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    private String sysComCode;
    private LiveListAdapter liveListAdapter;
    private HistoryListAdapter historyListAdapter;
    /**
     * The 1-based history page to request next. It is reset to 1 on every live list delivery and
     * advances only after a non-empty page arrives.
     */
    private int historyPage = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, LiveListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected LiveListPresenter getCorePresenter() {
        return new LiveListPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "直播");
        // If no code is stored, this is an empty string, and every request then sends an empty
        // sysCompanyCode.
        sysComCode = SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", "");
        // Refreshing asks only for the live list; the history reload follows from
        // addLiveAndHistory.
        setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getLiveList(sysComCode);
            }
        });
        initRv();
        mPresenter.getLiveList(sysComCode);
    }

    private void initRv() {
        liveListAdapter = new LiveListAdapter();
        rvLive.setLayoutManager(new LinearLayoutManager(mContext));
        rvLive.setAdapter(liveListAdapter);
        // Only the live list gets an empty view; the history list shows nothing when it has no
        // items.
        liveListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvLive.getParent());
        liveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayLiveActivity.start(mContext, liveListAdapter.getItem(position));
            }
        });

        historyListAdapter = new HistoryListAdapter();
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        rvHistory.setAdapter(historyListAdapter);
        historyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayRecordActivity.start(mContext, historyListAdapter.getItem(position));
            }
        });
        // Fires when rvHistory scrolls to its end and requests the page held in historyPage.
        historyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getHistoryList();
            }
        }, rvHistory);
    }

    /**
     * Builds the history query with the page as a string and a fixed page size of 10 rows. For
     * example, after two non-empty pages historyPage is 3, so the query sends page=3 and rows=10.
     */
    private void getHistoryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("sysCompanyCode", sysComCode);
        params.put("page", String.valueOf(historyPage));
        params.put("rows", "10");
        mPresenter.getHistoryList(params);
    }

    @OnClick(R.id.tv_start_live)
    public void startLive() {
        ProjectListActivity.start(mContext);
    }

    @Override
    public void showLoading() {
        // The loading view appears only while the content view is not visible, so a refresh after
        // the first success keeps the lists on screen.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        // Stops the swipe spinner that a pull-to-refresh started.
        swipe.setRefreshing(false);
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        swipe.setRefreshing(false);
        // Retrying from the error view restarts the whole chain from the live list.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getLiveList(sysComCode);
            }
        });
    }

    @Override
    public void addLiveAndHistory(LiveListBean liveListBean) {
        liveListAdapter.setNewData(liveListBean.getData());
        // Resetting before the request makes addHistoryList treat the answer as page 1, so it
        // replaces the old history instead of appending to it.
        historyPage = 1;
        getHistoryList();
    }

    @Override
    public void addLiveAndHistoryError(String userMsg) {
        ToastUtil.showToast(userMsg);
    }

    @Override
    public void addHistoryList(List<HistoryListBean.DataBean> data) {
        // Page 1 replaces the list; any later page is appended.
        if (historyPage == 1) {
            historyListAdapter.setNewData(data);
        } else {
            historyListAdapter.addData(data);
        }
        // Any non-empty page advances the page counter, so a short last page still leads to one
        // more request. For example, page 1 returns 10 items and historyPage becomes 2; page 2
        // returns 0 items, so loadMoreEnd runs and historyPage stays 2.
        if (data.size() > 0) {
            historyPage++;
            historyListAdapter.loadMoreComplete();
        } else {
            historyListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addHistoryListError(String message) {
        ToastUtil.showToast(message);
        // historyPage is left unchanged, so the adapter's retry asks for the same page again.
        historyListAdapter.loadMoreFail();
    }
}
