/*
 * Lists the company's work plans for today and lets the user open a plan's sign-in screen, start
 * the add screen or delete the checked plans. The company code is read once and reused for the
 * first load, the error retry, the reload after a successful delete and the reload when an add
 * result returns. The presenter reports back through addTodayConstruction, showDeleteLoading,
 * showDeleteSuccess and the loading callbacks. Whether the delete dialog is showing decides if an
 * error belongs to a delete or to loading.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.AddConstructionActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in.TodaySignInActivity;
import com.ixsator.dianjianbao.utils.StringUtil;

/**
 * 今日施工: 公司今天的工作计划, 新增/删除计划, 查看计划的签到情况
 */
public class TodayConstructionActivity extends BaseActivity<TodayConstructionPresenter>
        implements TodayConstructionContract.ITodayConstructionView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_today_construction)
    RecyclerView rvTodayConstruction;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;

    private TodayConstructionAdapter todayConstructionAdapter;
    private ProgressDialog deleteDialog;
    /**
     * Read in initEventAndData and reused by every reload.
     */
    private String sysComCode;

    public static void start(Context context) {
        Intent starter = new Intent(context, TodayConstructionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_construction;
    }

    @Override
    protected TodayConstructionPresenter getCorePresenter() {
        return new TodayConstructionPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "今日施工");
        sysComCode = StringUtil.getSysComCode(mContext);
        deleteDialog = new ProgressDialog(mContext);
        deleteDialog.setMessage("正在删除");
        // Not cancelable, so it stays up until showDeleteSuccess or showError dismisses it;
        // showError relies on this to route errors.
        deleteDialog.setCancelable(false);
        initRv();
        // Comes after initRv so the adapter exists when the data arrives.
        mPresenter.getTodayConstruction(sysComCode);
    }

    private void initRv() {
        todayConstructionAdapter = new TodayConstructionAdapter();
        rvTodayConstruction.setLayoutManager(new LinearLayoutManager(mContext));
        rvTodayConstruction.setAdapter(todayConstructionAdapter);
        todayConstructionAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvTodayConstruction.getParent());
        // Tapping a row opens that plan's sign-in screen, while the checkbox handles selection
        // separately.
        todayConstructionAdapter.setOnPlanClickListener(new TodayConstructionAdapter.OnPlanClickListener() {
            @Override
            public void onClick(TodayConstructionBean.DataBean item) {
                //查看该计划的签到情况
                TodaySignInActivity.start(mContext, item.getId());
            }
        });
    }

    @OnClick({R.id.tv_add_construction, R.id.tv_delete_construction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_construction:
                AddConstructionActivity.start(mContext);
                break;
            case R.id.tv_delete_construction:
                // Selected ids come comma-joined. An empty string means nothing is checked, so no
                // request is sent and the user is asked to select first.
                String ids = todayConstructionAdapter.getSelectedIds();
                if (ids.isEmpty()) {
                    ToastUtil.showToast("请先勾选要删除的计划");
                    return;
                }
                mPresenter.deleteProjectByIds(ids);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request code 103 with RESULT_OK; any other result, including a
        // cancelled add, leaves the list as it is.
        super.onActivityResult(requestCode, resultCode, data);
        //新增计划成功后刷新
        if (requestCode == 103 && resultCode == RESULT_OK) {
            mPresenter.getTodayConstruction(sysComCode);
        }
    }

    @Override
    public void showLoading() {
        // Shows the loading page only before content has been displayed.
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
        // If the delete dialog is showing, the failure belongs to a delete: the dialog is
        // dismissed and the list stays. Otherwise the error page replaces the content, even after
        // an earlier successful load, with a retry that reloads today's plans.
        ToastUtil.showToast(errorMsg);
        //删除失败时只提示
        if (deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            return;
        }
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getTodayConstruction(sysComCode);
            }
        });
    }

    @Override
    public void addTodayConstruction(TodayConstructionBean todayConstructionBean) {
        todayConstructionAdapter.setNewData(todayConstructionBean.getData());
    }

    @Override
    public void showDeleteLoading() {
        deleteDialog.show();
    }

    @Override
    public void showDeleteSuccess() {
        deleteDialog.dismiss();
        ToastUtil.showToast("删除成功");
        // Reloads today's plans so that the deleted ones leave the list.
        mPresenter.getTodayConstruction(sysComCode);
    }
}
