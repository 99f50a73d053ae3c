/*
 * Shows the logged-in user's check-in records as a paged, refreshable list and opens the add or
 * detail screens. initEventAndData reads the user id and real name from the "sp_login"
 * preferences, sets up swipe refresh and the RecyclerView, then asks the presenter for page 1. The
 * presenter calls back into this activity. First-page results replace the list, and extra pages
 * are appended. The page field is shared by refresh, load-more, retry and the onActivityResult
 * reload, so each of them either resets it or reads its current value.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list;

import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in.AddSgCheckInActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;

import java.util.List;

/**
 * 施工签到列表页面
 */
public class SgCheckInListActivity extends BaseActivity<SgCheckInPresenter> implements SgCheckInContract.ISgCheckInView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.rv_sg_check_in_list)
    RecyclerView rvSgCheckInList;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Next page for load-more to request. Refresh and reload reset it to 1, a first-page result
     * sets it to 2, and each non-empty extra page adds 1. For example, first page shown gives 2,
     * then one more page with rows gives 3.
     */
    private int page = 1;
    private String account;
    private SgCheckInListAdapter sgCheckInListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sg_check_in;
    }

    @Override
    protected SgCheckInPresenter getCorePresenter() {
        return new SgCheckInPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }
        setUpToolbar(toolbar, "施工签到");

        // The stored user id, or an empty string if none is saved. It is sent unchanged with every
        // list request.
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        tvUserName.setText(String.format("%s-签到列表", SPUtils.getInstance(mContext, "sp_login").getString("real_name", "")));

        setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the request a first-page load, whose result replaces the
                // list instead of appending.
                page = 1;
                mPresenter.getSgCheckInList(account, page);
            }
        });

        initRv();
        mPresenter.getSgCheckInList(account, page);
    }

    private void initRv() {
        sgCheckInListAdapter = new SgCheckInListAdapter();
        rvSgCheckInList.setLayoutManager(new LinearLayoutManager(mContext));
        rvSgCheckInList.setAdapter(sgCheckInListAdapter);
        // The empty layout is attached to the RecyclerView's parent and is shown by the adapter
        // while it holds no rows.
        sgCheckInListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvSgCheckInList.getParent());
        sgCheckInListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This uses the current page, which addSgCheckInList has already moved to 2 after
                // the first page.
                mPresenter.getMoreSgCheckInList(account, page);
            }
        }, rvSgCheckInList);

        sgCheckInListAdapter.setOnSgCheckInListClickListener(new SgCheckInListAdapter.OnSgCheckInListClickListener() {
            @Override
            public void onClick(String id, boolean isCheckOut) {

                CheckOutDetailActivity.start(mContext, id, isCheckOut);

            }
        });
    }


    @OnClick({R.id.tv_add_sg_check_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_sg_check_in:
                // Only item 0 is checked. An empty out time there means it is not checked out, so
                // a new check-in is refused. With an empty list the add screen opens directly.
                if (sgCheckInListAdapter.getData().size() > 0) {
                    if (sgCheckInListAdapter.getData().get(0).getOutTime().equals("")) {
                        ToastUtil.showToast("您有未签出记录,请签出后再进行签到");
                        return;
                    }
                }
                AddSgCheckInActivity.start(mContext);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21: returned from adding a check-in, 31: returned from the check-out detail
        if (requestCode == 21 && resultCode == RESULT_OK) {
            // A successful return reloads from page 1 so the new or changed record appears at the
            // top.
            page = 1;
            mPresenter.getSgCheckInList(account, page);
        } else if (requestCode == 31 && resultCode == RESULT_OK) {
            page = 1;
            mPresenter.getSgCheckInList(account, page);
        }
    }

    @Override
    public void showLoading() {
        // If the list content is already visible, the loading state is skipped, so a swipe refresh
        // keeps the rows on screen and shows only the swipe spinner.
        if (!progressLayout.isContent())
            progressLayout.showLoading();
    }

    @Override
    public void showContent() {

        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        // The retry button re-sends the first-page request with the current page value.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getSgCheckInList(account, page);

            }
        });
    }

    @Override
    public void addSgCheckInList(List<SgCheckInListBean> listBeans) {
        // Page 1 is now on screen, so the next load-more asks for page 2.
        page = 2;
        sgCheckInListAdapter.setNewData(listBeans);
    }

    @Override
    public void addMoreSgCheckInList(List<SgCheckInListBean> listBeans) {
        // An empty page means there is no more data. loadMoreEnd stops further load-more calls and
        // page stays unchanged.
        if (listBeans.size() > 0) {
            page++;
            sgCheckInListAdapter.addData(listBeans);
            sgCheckInListAdapter.loadMoreComplete();
        } else {
            sgCheckInListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addMoreError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        // page is not advanced, so retrying load-more fetches the same page again.
        sgCheckInListAdapter.loadMoreFail();
    }
}
