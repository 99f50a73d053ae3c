/*
 * Fragment that lists one project's check-ins of a given type. newInstance stores the project id
 * and the type in the fragment's arguments. initEventAndData reads them back, sets up the list and
 * its adapter, and asks the presenter to load; the presenter receives this fragment as its view.
 * Through the contract's view methods, showLoading and showContent switch the ProgressLayout, and
 * showError shows a toast and an error state whose retry repeats the same request. addCheckInList
 * hands the loaded rows to the adapter.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectCheckInListBean;

import java.util.List;

/**
 * 项目某类签到列表(1 施工, 2 管控, 3 安监)
 */
public class ProjectCheckInListFragment extends BaseFragment<ProjectCheckInListPresenter> implements
        ProjectCheckInListContract.IProjectCheckInListView {
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.rv_check_in)
    RecyclerView rvCheckIn;
    private ProjectCheckListAdapter checkListAdapter;
    private String mProjectId;
    private int mType;

    public static Fragment newInstance(String projectId, int type) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putInt("type", type);
        ProjectCheckInListFragment fragment = new ProjectCheckInListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_project_check_in_list;
    }

    @Override
    protected ProjectCheckInListPresenter getCorePresenter() {
        return new ProjectCheckInListPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        // The arguments exist only when the fragment came from newInstance; otherwise
        // getArguments() returns null here.
        mProjectId = getArguments().getString("projectId");
        mType = getArguments().getInt("type");
        checkListAdapter = new ProjectCheckListAdapter();
        rvCheckIn.setLayoutManager(new LinearLayoutManager(mContext));
        // The empty view is attached through the RecyclerView's parent, so a null or empty row
        // list shows the empty layout instead of a blank area.
        checkListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvCheckIn.getParent());
        rvCheckIn.setAdapter(checkListAdapter);
        // The adapter is attached before loading starts, so addCheckInList has an adapter to fill
        // whenever the result arrives.
        mPresenter.getProjectCheckInList(mProjectId, mType);
    }

    @Override
    public void showLoading() {
        // Once content is showing, a reload does not bring the spinner back, so the current list
        // stays visible.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getProjectCheckInList(mProjectId, mType);
            }
        });
    }

    @Override
    public void addCheckInList(List<ProjectCheckInListBean.RowsBean> rows) {
        // setNewData replaces the whole list rather than appending to it.
        checkListAdapter.setNewData(rows);
    }
}
