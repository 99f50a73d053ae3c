/*
 * Shows the signed-in user's check-in records as a paged list with pull-to-refresh, load-more, a
 * button to add a new check-in, and taps that open a record's detail. initEventAndData reads the
 * user id and real name from the "sp_login" preferences, builds one shared request map and asks
 * the presenter for page 1. The presenter answers through addAjCheckInList, addMoreAjCheckInList,
 * addMoreFail and the loading, content and error callbacks. The page field and the map's "page"
 * entry are the shared paging state: a fresh load resets both to 1, and each successful load moves
 * page to the next page to fetch.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list;

import android.app.Activity;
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
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.add_aj_check_in.AddAjCheckInActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out.AjCheckoutDetailActivity;

import java.util.HashMap;
import java.util.List;

public class AjCheckInListActivity extends BaseActivity<AjCheckInListPresenter>
        implements AjCheckInListContract.IAjCheckInListView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_add_aj_check_in)
    TextView tvAddAjCheckIn;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rv_aj_check_in_list)
    RecyclerView rvAjCheckInList;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    /**
     * One request map is reused by every call to the presenter. Only its "page" entry changes
     * after initParams, so refresh, load-more and error retry all send the same filters.
     */
    private HashMap<String, String> params;
    /**
     * Number of the next page to request. It is 1 before the first answer, becomes 2 when a first
     * page arrives, and grows by one for each non-empty load-more page.
     */
    private int page = 1;
    private AjCheckInListAdapter ajCheckInListAdapter;
    private String account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aj_check_in_list;
    }

    @Override
    protected AjCheckInListPresenter getCorePresenter() {
        return new AjCheckInListPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        //设置进入和退出动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }
        //设置toolbar
        setUpToolbar(toolbar, "安监签到");
        // Read before initParams because the map's "createBy" entry copies this value; an absent
        // id gives an empty string.
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        initParams();
        //设置用户名称
        tvUserName.setText(String.format("%s-签到列表", SPUtils.getInstance(mContext, "sp_login")
                .getString("real_name", "")));
        //设置下拉刷新
        setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 1, so the answer arrives through
                // addAjCheckInList and replaces the whole list.
                page = 1;
                params.put("page", String.valueOf(page));
                mPresenter.getAjCheckInList(params);
            }
        });
        //初始化列表
        initRv();
        //请求数据
        mPresenter.getAjCheckInList(params);
    }

    //请求参数
    private void initParams() {
        params = new HashMap<>();
        params.put("createBy", account);
        params.put("page", String.valueOf(page));
        // Each page asks for 5 rows.
        params.put("rows", "5");
        params.put("checkin_type", "3");
    }

    //初始化列表
    private void initRv() {
        ajCheckInListAdapter = new AjCheckInListAdapter();
        //设置适配器
        rvAjCheckInList.setAdapter(ajCheckInListAdapter);
        //设置线性布局管理器
        rvAjCheckInList.setLayoutManager(new LinearLayoutManager(mContext));
        //初始化空布局
        ajCheckInListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvAjCheckInList.getParent());
        //设置上拉加载
        ajCheckInListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the page set by the last successful load, for example 2 after the first
                // page or 3 after one non-empty load-more.
                params.put("page", String.valueOf(page));
                mPresenter.getMoreAjCheckInList(params);
            }
        }, rvAjCheckInList);
        ajCheckInListAdapter.setOnAjCheckInListClickListener(new AjCheckInListAdapter.OnAjCheckInListClickListener() {
            @Override
            public void onClick(String id, boolean checkOut) {
                AjCheckoutDetailActivity.start(mContext, id, checkOut);
            }
        });
    }

    //添加安监签到
    @OnClick(R.id.tv_add_aj_check_in)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_aj_check_in:
                // Only the first item in the adapter is checked. When its out time is empty, the
                // user is told to check out first and the add screen does not open; an empty list
                // opens it directly.
                if (ajCheckInListAdapter.getData().size() > 0) {
                    if (ajCheckInListAdapter.getData().get(0).getOutTime().equals("")) {
                        ToastUtil.showToast("您有未签出记录,请签出后再进行签到");
                    } else {
                        AddAjCheckInActivity.start(mContext);
                    }
                } else {
                    AddAjCheckInActivity.start(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 51 returning RESULT_OK reloads from page 1; any other result leaves
        // the list as it is.
        if (requestCode == 51) {
            if (resultCode == Activity.RESULT_OK) {
                page = 1;
                params.put("page", String.valueOf(page));
                mPresenter.getAjCheckInList(params);
            }
        }
    }

    @Override
    public void showLoading() {
        // The full-screen loading view appears only while the content view is not shown, so later
        // requests keep the list visible.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }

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
        // Retry resends the map as it stands, so it repeats whatever page value was last written
        // into it.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getAjCheckInList(params);
            }
        });
    }

    //初始化数据
    @Override
    public void addAjCheckInList(List<AjCheckInListBean> data) {
        // A first-page answer replaces the data and sets the next page to 2. The map's "page"
        // entry is updated by the load-more listener just before that request.
        page = 2;
        ajCheckInListAdapter.setNewData(data);
    }

    //加载更多数据
    @Override
    public void addMoreAjCheckInList(List<AjCheckInListBean> rows) {
        // A non-empty page is appended and page advances, e.g. receiving page 2 makes the next
        // request page 3. An empty page ends load-more.
        if (rows.size() > 0) {
            ajCheckInListAdapter.addData(rows);
            page++;
            params.put("page", String.valueOf(page));
            ajCheckInListAdapter.loadMoreComplete();
        } else {
            ajCheckInListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addMoreFail(String msg) {
        ToastUtil.showToast(msg);
        // Marks load-more as failed without changing page, so the next load-more asks for the same
        // page again.
        ajCheckInListAdapter.loadMoreFail();
    }
}
