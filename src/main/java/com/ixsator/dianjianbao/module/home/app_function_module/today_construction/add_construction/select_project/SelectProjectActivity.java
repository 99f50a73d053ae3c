/*
 * Lets the user pick a project from a paged list that can be switched to keyword search results,
 * then hands the edited project back to the screen that opened it. Two pieces of shared state
 * drive every request: the isSelectProject mode flag and the page counter. Refresh, load-more and
 * retry read them to choose between the presenter's list and search calls. First-page results
 * replace the adapter data and set page to 2, while each non-empty load-more appends rows and
 * increments it. Tapping a project opens the edit screen, and an OK result from it is forwarded to
 * this activity's caller before the activity finishes.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project.EditProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project.NewProjectBean;
import com.ixsator.dianjianbao.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项目界面
 */
public class SelectProjectActivity extends BaseActivity<SelectProjectPresenter> implements SelectProjectContract.ISelectProjectView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search_project)
    EditText etSearchProject;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;

    /**
     * Company code read once in initEventAndData and passed to every presenter request.
     */
    private String sysComCode;
    private SelectProjectAdapter selectProjectAdapter;
    /**
     * Next page to request: 1 before a first-page request, 2 after a first page arrives, then one
     * more per non-empty load-more; e.g. a list load followed by two load-mores that return data
     * leaves it at 4.
     */
    private int page = 1;
    //是否是在选择项目界面, 还是在搜索界面
    private boolean isSelectProject = true;

    /**
     * 跳转到选择项目界面
     * @param context 上下文
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, SelectProjectActivity.class);
        // The caller receives this screen's result in its own onActivityResult under request code
        // 101.
        context.startActivityForResult(starter, 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_project;
    }

    @Override
    protected SelectProjectPresenter getCorePresenter() {
        return new SelectProjectPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "选择项目");
        super.initEventAndData();
        // sysComCode and the adapter built in initRv must exist before the first request below,
        // because its callbacks fill selectProjectAdapter.
        sysComCode = StringUtil.getSysComCode(mContext);
        initRv();
        initSwipe();
        initEditText();
        mPresenter.getSelectProject(sysComCode, page);
    }

    private void initSwipe() {
        swipe.setColorSchemeResources(R.color.colorPrimary);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list before reloading so the refresh does not keep stale rows; the
                // mode flag decides whether the project list or the current search text is
                // reloaded from page 1.
                selectProjectAdapter.setNewData(new ArrayList<SelectProjectBean.DataBean>());
                if (isSelectProject) {
                    isSelectProject = true;
                    //如果是选择项目界面时刷新, 调用 getSelectProject 方法
                    page = 1;
                    mPresenter.getSelectProject(sysComCode, page);
                } else {
                    //如果是搜索界面时刷新, 调用 getSearchProject 方法
                    isSelectProject = false;
                    page = 1;
                    mPresenter.getSearchProject(sysComCode, etSearchProject.getText().toString().trim(), page);
                }
            }
        });
    }

    private void initEditText() {
        etSearchProject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //当搜索框被清空时
                if (s.length() == 0) {
                    //恢复成选择项目界面
                    isSelectProject = true;
                    // Only an empty box leaves search mode; typing alone sends no request, and a
                    // search waits for the button.
                    page = 1;
                    mPresenter.getSelectProject(sysComCode, page);
                }
            }
        });
    }

    private void initRv() {
        selectProjectAdapter = new SelectProjectAdapter();
        rvProject.setLayoutManager(new LinearLayoutManager(mContext));
        rvProject.setAdapter(selectProjectAdapter);
        // Inflated against the list's parent so its layout params resolve, but not attached
        // (false); the adapter shows it while its data is empty.
        final View emptyView = getLayoutInflater().inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvProject.getParent(), false);
        selectProjectAdapter.setEmptyView(emptyView);
        selectProjectAdapter.setOnProjectClickListener(new SelectProjectAdapter.OnProjectClickListener() {
            @Override
            public void onClick(SelectProjectBean.DataBean item) {
                //点击后跳转到编辑项目界面
                EditProjectActivity.start(mContext, item);
            }
        });
        //设置加载更多监听
        selectProjectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Requests whatever page holds, which the first-page callbacks set to 2. In search
            // mode the keyword is the box's current trimmed text, so editing the box without
            // pressing search changes the keyword used for later pages.
            @Override
            public void onLoadMoreRequested() {
                //如果是在选择项目界面, 调用 getMoreSelectProject 方法
                if (isSelectProject) {
                    mPresenter.getMoreSelectProject(sysComCode, page);
                } else {
                    //如果是在搜索界面, 调用 getMoreSearchProject 方法
                    mPresenter.getMoreSearchProject(sysComCode, etSearchProject.getText().toString().trim(), page);
                }
            }
        }, rvProject);
    }

    @OnClick({R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                //搜索时改变标记, 如果是在搜索界面, 则调用 getMoreSearchProject 方法,
                //如果是在选择项目界面, 则调用 getMoreSelectProject 方法
                isSelectProject = false;
                // Entering search mode restarts paging; the result replaces the list through
                // addSearchResult.
                page = 1;
                mPresenter.getSearchProject(sysComCode, etSearchProject.getText().toString().trim(), page);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Shows the full-screen loader only while content is not yet displayed, so a swipe refresh
        // over an existing list keeps the list and its own spinner.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {

        // Stops the spinner started by a pull-to-refresh; both the list and the search paths end
        // here.
        if (swipe.isRefreshing()){
            swipe.setRefreshing(false);
        }
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads through getSelectProject with the current page value.
                mPresenter.getSelectProject(sysComCode, page);
            }
        });
    }

    @Override
    public void addSelectProject(List<SelectProjectBean.DataBean> data) {
        //加载后页数+1
        page = 2;
        selectProjectAdapter.setNewData(data);
    }

    @Override
    public void addSearchResult(List<SelectProjectBean.DataBean> data) {
        //加载后页数+1
        page = 2;
        selectProjectAdapter.setNewData(data);
    }

    @Override
    public void showSearchLoading() {
        // Unlike showLoading, this replaces the content even when a list is already shown.
        progressLayout.showLoading();
    }

    @Override
    public void addSearchResultError(String msg) {
        // Only a toast; the current list stays visible.
        ToastUtil.showToast(msg);
    }

    @Override
    public void addMoreSelectProject(List<SelectProjectBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            //加载成功后页数+1, 讲加载到的数据设置到 adapter, 调用 loadMoreComplete
            page++;
            // Re-enables load-more before appending, then loadMoreComplete lets the adapter ask
            // for the next page when the end is reached again. A null or empty page instead calls
            // loadMoreEnd and leaves page unchanged.
            selectProjectAdapter.setEnableLoadMore(true);
            selectProjectAdapter.addData(data);
            selectProjectAdapter.loadMoreComplete();
        } else {
            //当没有数据时, 调用 loadMoreEnd
            selectProjectAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addMoreFail(String s) {
        ToastUtil.showToast(s);
        // Marks the footer as failed without changing page, so a retry asks for the same page
        // again.
        selectProjectAdapter.loadMoreFail();
    }

    @Override
    public void addMoreSearchResult(List<SelectProjectBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            //加载成功后页数+1, 将数据加载到 adapter
            page++;
            selectProjectAdapter.setEnableLoadMore(true);
            selectProjectAdapter.addData(data);
            selectProjectAdapter.loadMoreComplete();
        } else {
            selectProjectAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 101 is forwarded; a null data Intent leaves this
        // screen open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                // The incoming bundle, which holds the NewProjectBean under newBean, is put back
                // under the same bundle key so the caller reads it the same way; then the screen
                // closes.
                Bundle bundle = data.getBundleExtra("bundle");
                NewProjectBean parcelable = bundle.getParcelable("newBean");
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("newBean", parcelable);
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        // 去掉Activity退出时的动画
        overridePendingTransition(0, 0);
        super.onPause();
    }

}
