/*
 * Shows a searchable, paged list of projects and hands the tapped one back to the caller as the
 * "project_item" extra with RESULT_OK. initEventAndData sets up the list and the clear icon, reads
 * the company code, then asks the presenter for page 1 with flag 1. The presenter answers through
 * addSelectCheckInProject for a fresh list and addMoreSelectCheckInProject for appended pages.
 * page, keyword and iwWorkPlanList are shared state reused by load-more and error retry. A search
 * resets page to 1 and switches the flag to 2, and that flag stays for later loads.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项目Activity
 */

public class FilterProjectActivity extends BaseActivity<SelectCheckInProjectPresenter> implements SelectCheckInProjectContract.ISelectCheckInProjectView {


    @BindView(R.id.et_project_keyword)
    EditText etProjectKeyword;
    @BindView(R.id.tv_search_project)
    TextView tvSearchProject;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SelectCheckInProjectAdapter projectAdapter;
    /**
     * Next page to request: set to 2 once the first page arrives, then raised by one for each
     * non-empty load-more. Example: the first load sets page to 2, load-more asks for page 2, and
     * if items come back page becomes 3.
     */
    private int page = 1;
    private String keyword = "";
    private String sysComCode;
    /**
     * Receives a copy of only the first list delivered, guarded by isFirst.
     */
    private List<FilterProjectBean.DataBean> todayProject = new ArrayList<>();
    /**
     * Sent with every request: 1 at start, 2 after any search, and nothing here sets it back to 1.
     */
    private int iwWorkPlanList =1;
    private boolean isFirst=true;

    public static void start(Activity context) {
        Intent starter = new Intent(context, FilterProjectActivity.class);
        // The caller reads the picked project in onActivityResult under request code 51.
        context.startActivityForResult(starter, 51);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_check_in_project;
    }

    @Override
    protected SelectCheckInProjectPresenter getCorePresenter() {
        return new SelectCheckInProjectPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "选择项目");
        initRv();
        initSearch();
        // Must be set before the first request, because load-more and retry reuse this value.
        sysComCode = StringUtil.getSysComCode(mContext);
        mPresenter.getSelectCheckInProject(sysComCode, keyword, page,iwWorkPlanList);
    }

    private void initSearch() {
        etProjectKeyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, the clear icon.
                Drawable drawable = etProjectKeyword.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {

                    //如果不是按下具体位置，则不处理
                    if (event.getX() > etProjectKeyword.getWidth() - etProjectKeyword.getPaddingRight() -
                            drawable.getIntrinsicWidth()) {
                        // A tap counts only inside the icon's width left of the right padding.
                        // Example: width 300, padding 10, icon 24 gives x > 266. Clearing the text
                        // neither changes keyword nor reloads.
                        etProjectKeyword.setText("");
                    }
                }

                // Returning false lets the EditText still handle the touch for focus and cursor.
                return false;
            }
        });
    }

    private void initRv() {
        projectAdapter = new SelectCheckInProjectAdapter();
        rvProject.setAdapter(projectAdapter);
        rvProject.setLayoutManager(new LinearLayoutManager(mContext));
        // The empty view is attached to the RecyclerView's parent layout.
        projectAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvProject.getParent());

        projectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page, which is 2 after the first list and rises with each
                // non-empty page.
                mPresenter.getMoreSelectCheckInProject(sysComCode, keyword, page,iwWorkPlanList);
            }
        }, rvProject);

        projectAdapter.setOnProjectClickListener(new SelectCheckInProjectAdapter.OnProjectClickListener() {
            @Override
            public void onClick(FilterProjectBean.DataBean item) {
                Intent intent = new Intent();
                // The extra carries the whole DataBean, so the caller must read it back as the
                // same type.
                intent.putExtra("project_item", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @OnClick({R.id.tv_search_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_project:
                // Only empty text is rejected, so text made only of spaces passes and trims to an
                // empty keyword.
                if (etProjectKeyword.getText().length() == 0) {
                    ToastUtil.showToast("请输入搜索关键字");
                } else {
                    page = 1;
                    keyword = etProjectKeyword.getText().toString().trim();
                    iwWorkPlanList = 2;
                    // Clears the old results so they are not shown while the new search loads.
                    projectAdapter.setNewData(new ArrayList<FilterProjectBean.DataBean>());
                    mPresenter.getSelectCheckInProject(sysComCode, keyword, page,iwWorkPlanList);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        progressLayout.showLoading();
    }

    @Override
    public void showContent() {
        // Skips the switch when content is already showing.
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
                mPresenter.getSelectCheckInProject(sysComCode, keyword, page,iwWorkPlanList);
            }
        });
    }

    @Override
    public void addSelectCheckInProject(List<FilterProjectBean.DataBean> data) {
        // Any fresh list, whether initial or from a search, makes the next load-more ask for page
        // 2.
        page = 2;
        if(isFirst){
            todayProject.addAll(data);
            isFirst=false;
        }
        projectAdapter.setNewData(data);
    }

    @Override
    public void addMoreSelectCheckInProject(List<FilterProjectBean.DataBean> data) {
        // An empty page ends paging and leaves page unchanged.
        if (data.size() > 0) {
            page++;
            projectAdapter.addData(data);
            projectAdapter.loadMoreComplete();
        } else {
            projectAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreError(String errorMsg) {
        // page is not advanced, so the next load-more asks for the same page again.
        projectAdapter.loadMoreFail();
        ToastUtil.showToast(errorMsg);
    }

}
