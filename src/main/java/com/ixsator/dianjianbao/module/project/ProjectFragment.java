/*
 * Shows a paged, filterable list of projects and opens a project's detail screen when one is
 * tapped. Every reload goes through ProjectPresenter.getProject with sysComCode, page, status and
 * keyword, and the presenter answers through addProject, addMoreProject, the fail methods and the
 * loading views. The fields page, status and keyword are shared by all these paths: search, the
 * status dialog, swipe refresh, clearing the search box and an update event from the detail screen
 * each set page to 1 before reloading, while load-more reads page as the next page to fetch. The
 * first load waits until the fragment is first shown.
 */
package com.ixsator.dianjianbao.module.project;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.project.project_detail.ProjectDetailActivity;
import com.ixsator.dianjianbao.module.project.project_detail.ProjectDetailFragment;
import com.ixsator.dianjianbao.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectFragment extends BaseFragment<ProjectPresenter> implements ProjectContract.IProjectView {


    @BindView(R.id.et_project_keyword)
    EditText             etProjectKeyword;
    @BindView(R.id.toolbar)
    Toolbar              toolbar;
    @BindView(R.id.progress_layout)
    ProgressLayout       progressLayout;
    @BindView(R.id.tv_status)
    TextView             tvStatus;
    @BindView(R.id.swipe)
    SwipeRefreshLayout   swipe;
    @BindView(R.id.rv_project)
    RecyclerView         rvProject;
    /**
     * Company code read once in initEventAndData and sent with every list request.
     */
    private         String               sysComCode;
    private         ProjectAdapter       projectAdapter;
    /**
     * Next page for load-more; addProject sets it to 2 after a first page arrives, and
     * addMoreProject advances it only when rows come back.
     */
    private         int                  page        = 1;
    /**
     * Status filter sent to the server; it starts at 1, which matches the first dialog entry
     * selected by the initial mCurrentStage of 0.
     */
    private         int                  status      = 1;
    /**
     * Stays null until the user searches or empties the box, so the first load sends a null
     * keyword.
     */
    private         String               keyword;
    /**
     * Lets setUserVisibleHint start a load only the first time the page becomes visible.
     */
    private         boolean              isFirst     = true;
    private         String[]             status_args = {"开工中", "未开工", "已完成"};
    /**
     * Index into status_args of the checked dialog entry, kept so the dialog reopens with the same
     * choice selected.
     */
    private         int                  mCurrentStage;
    private         int                  mCurrentPosition;

    public static ProjectFragment newInstance() {
        return new ProjectFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_project;
    }

    @Override
    protected ProjectPresenter getCorePresenter() {
        return new ProjectPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroy, so notifyProjectUpdate can receive events
        // from the detail screen until the fragment is destroyed.
        EventBus.getDefault().register(this);
        sysComCode = StringUtil.getSysComCode(mContext);
        initRv();
        initSwipe();
        initSearch();
    }

    private void initSearch() {
        etProjectKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a reload, clearing the keyword so the unfiltered
                // list returns; typed text is not searched until tv_search is clicked.
                if (s.length() == 0) {
                    keyword = "";
                    page = 1;
                    mPresenter.getProject(sysComCode, page, status, keyword);
                }
            }
        });
    }


    private void initSwipe() {
        swipe.setColorSchemeResources(R.color.colorPrimary);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresenter.getProject(sysComCode, page, status, keyword);
            }
        });
    }

    private void initRv() {
        projectAdapter = new ProjectAdapter();
        rvProject.setLayoutManager(new LinearLayoutManager(mContext));
        // The empty view is attached to the RecyclerView's parent and shows while the adapter has
        // no data.
        projectAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvProject.getParent());
        projectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses page as left by the last addProject or addMoreProject; right after a first
                // page page is 2, so this asks for page 2.
                mPresenter.getMoreProject(sysComCode, page, status, keyword);
            }
        }, rvProject);
        rvProject.setAdapter(projectAdapter);
        projectAdapter.setOnProjectClickListener(new ProjectAdapter.OnProjectClickListener() {
            @Override
            public void onClick(int position, ProjectBean.DataBean bean) {
                mCurrentPosition = position;
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                // The id goes out as a string under "id", the same extra ProjectDetailActivity
                // reads back.
                intent.putExtra("id", String.valueOf(bean.getId()));
                transitionToActivity(new WeakReference<Activity>(mContext), intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first request waits for the first time the fragment is visible; isFirst is cleared
        // so later visibility changes keep the existing list.
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            mPresenter.getProject(sysComCode, page, status, keyword);
        }
    }


    @OnClick({R.id.tv_status, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_status:
                showStatusDialog();
                break;
            case R.id.tv_search:
                // The trimmed text becomes the keyword for this and every later reload, including
                // refresh and load-more, until it is changed again.
                keyword = etProjectKeyword.getText()
                                          .toString()
                                          .trim();
                page = 1;
                mPresenter.getProject(sysComCode, page, status, keyword);
                break;
        }
    }

    private void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("工作性质")
               .setSingleChoiceItems(status_args, mCurrentStage, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       mCurrentStage = which;
                       // Dialog order and server codes differ: the first entry sends status 1, the
                       // second 0, the third 2; picking the second label, for example, sets status
                       // 0 and reloads page 1 with it.
                       if (which == 0) {
                           status = 1;
                       } else if (which == 1) {
                           status = 0;
                       } else if (which == 2) {
                           status = 2;
                       }
                       tvStatus.setText(String.format("%s", status_args[which]));
                       page = 1;
                       mPresenter.getProject(sysComCode, page, status, keyword);
                   }
               })
               .setCancelable(true);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void showLoading() {
        swipe.setRefreshing(true);
        // Once the list has shown content, later reloads show only the swipe spinner instead of
        // replacing the list with the full-screen loading view.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        // Clears the swipe spinner whichever way it was started, whether by the user's swipe or by
        // showLoading.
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
        // The retry button repeats getProject with the current page, status and keyword.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getProject(sysComCode, page, status, keyword);
            }
        });
    }

    @Override
    public void addProject(List<ProjectBean.DataBean> data) {
        projectAdapter.setNewData(data);
        // setNewData replaces the whole list, and page becomes 2 so the next load-more asks for
        // the page after the first.
        page = 2;
    }

    @Override
    public void addMoreProject(List<ProjectBean.DataBean> data) {
        // An empty page marks the end of the list with loadMoreEnd and leaves page unchanged;
        // otherwise rows are appended and page advances, for example from 2 to 3.
        if (data.size() > 0) {
            projectAdapter.addData(data);
            projectAdapter.loadMoreComplete();
            page++;
        } else {
            projectAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addProjectFail(String userMsg) {
        // A server-side failure on a first-page load only shows a toast; the presenter's
        // completion callback still calls showContent afterwards.
        ToastUtil.showToast(userMsg);
    }

    @Override
    public void addMoreProjectFail(String msg) {
        ToastUtil.showToast(msg);
        // page is not advanced here, so the next load-more asks for the same page again.
        projectAdapter.loadMoreFail();
    }

    @Subscribe
    public void notifyProjectUpdate(ProjectDetailFragment.NotifyProjectUpdateBean bean) {
        page = 1;
        mPresenter.getProject(sysComCode, page, status, keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }
}
