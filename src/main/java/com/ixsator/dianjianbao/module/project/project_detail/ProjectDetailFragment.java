/*
 * Shows one project's details and data counts and lets the user change the project's work status.
 * The id comes from the fragment arguments and is passed to the presenter. The presenter then
 * reports back through the view callbacks, which fill the text fields or show loading and error
 * states. A status change goes through a single-choice dialog whose list order differs from the
 * status codes. mCurrentStage holds the list index and status holds the code, and both are set
 * together. After a successful update the label is refreshed and a NotifyProjectUpdateBean is
 * posted on the default EventBus.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDataCountBean;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectDetailBean;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ProjectDetailFragment extends BaseFragment<ProjectDetailPresenter> implements ProjectDetailContract
        .IProjectDetailView {
    /**
     * Labels in dialog order: index 0 is status code 1, index 1 is code 0 and index 2 is code 2,
     * so an index can't be used as a code.
     */
    private final String[] status_args = {"开工中", "未开工", "已完成"};
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_company)
    TextView tvProjectCompany;
    @BindView(R.id.tv_project_manager)
    TextView tvProjectManager;
    @BindView(R.id.tv_project_status)
    TextView tvProjectStatus;
    @BindView(R.id.tv_project_duration)
    TextView tvProjectDuration;
    @BindView(R.id.tv_project_address)
    TextView tvProjectAddress;
    @BindView(R.id.tv_sg_check_in_cout)
    TextView tvSgCheckInCout;
    @BindView(R.id.tv_gk_check_in_cout)
    TextView tvGkCheckInCout;
    @BindView(R.id.tv_aj_check_in_cout)
    TextView tvAjCheckInCout;
    @BindView(R.id.tv_all_project_count)
    TextView tvAllProjectCount;
    @BindView(R.id.tv_ww_person_count)
    TextView tvWwPersonCount;
    @BindView(R.id.tv_work_car_count)
    TextView tvWorkCarCount;
    @BindView(R.id.tv_tool_car_count)
    TextView tvToolCarCount;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    /**
     * Index into status_args that the dialog preselects; the default 0 matches the default status
     * code 1.
     */
    private int mCurrentStage = 0;
    /**
     * Status code sent to the presenter on confirm and read by updateSuccess to pick the label; it
     * is set only by a dialog selection or by addProjectDetail.
     */
    private int status = 1;
    private String mId;

    private DialogUtil updateDialog;

    /**
     * The id is stored under the key "id", the same key initEventAndData reads, so the fragment
     * must be built through this method for getArguments to hold it.
     */
    public static ProjectDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_project_detail;
    }

    @Override
    protected ProjectDetailPresenter getCorePresenter() {
        return new ProjectDetailPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        mId = getArguments().getString("id");
        mPresenter.getProjectDetail(mId);
    }

    @OnClick(R.id.tv_project_status)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_project_status:
                showStatusDialog();
                break;
        }
    }

    private void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("工作性质")
                .setSingleChoiceItems(status_args, mCurrentStage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // list order differs from status codes: 0 -> 1, 1 -> 0, 2 -> 2
                        mCurrentStage = which;
                        if (which == 0) {
                            status = 1;
                        } else if (which == 1) {
                            status = 0;
                        } else if (which == 2) {
                            status = 2;
                        }
                    }
                })
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the mapped code, e.g. picking "未开工" at index 1 sends 0.
                        mPresenter.updateProject(mId, status);
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void showLoading() {
        // Switches to the loading view only while content isn't shown, so a later reload keeps the
        // current content visible.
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
        // The error view's retry requests the details again with the same id.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getProjectDetail(mId);
            }
        });
    }

    @Override
    public void addProjectDetail(ProjectDetailBean.DataBean data) {
        tvProjectName.setText(data.getName());
        tvProjectCompany.setText(data.getWorkDept());
        tvProjectManager.setText(data.getPm());
        // Maps the server's status string to the label, the dialog index and the code; e.g. "0"
        // gives index 1 and code 0. Any other string leaves the label and the previous index and
        // code unchanged.
        switch (data.getStatus()) {
            case "0":
                tvProjectStatus.setText("未开工");
                mCurrentStage = 1;
                status = 0;
                break;
            case "1":
                tvProjectStatus.setText("开工中");
                mCurrentStage = 0;
                status = 1;
                break;
            case "2":
                tvProjectStatus.setText("已完成");
                mCurrentStage = 2;
                status = 2;
                break;
        }

        tvProjectAddress.setText(data.getAddress());
    }

    @Override
    public void addProjectDataCount(ProjectDataCountBean.DataBean data) {
        // Formatting with "%s" turns each count into text whatever its type; a null value is shown
        // as "null".
        tvProjectDuration.setText(String.format("%s", data.getDate_cnt()));
        tvSgCheckInCout.setText(String.format("%s", data.getSg_cnt()));
        tvGkCheckInCout.setText(String.format("%s", data.getGk_cnt()));
        tvAjCheckInCout.setText(String.format("%s", data.getAj_cnt()));


        tvAllProjectCount.setText(String.format("%s", data.getPerson_cnt()));
        tvWwPersonCount.setText(String.format("%s", data.getWw_person_cnt()));
        tvWorkCarCount.setText(String.format("%s", data.getWork_car_cnt()));
        tvToolCarCount.setText(String.format("%s", data.getTool_car_cnt()));
    }

    @Override
    public void updateSuccess() {
        // Expects showUpdateLoading to have run first, since updateDialog is only created there.
        updateDialog.dismiss();
        // The label follows the confirmed code with the same mapping as addProjectDetail.
        switch (status) {
            case 0:
                tvProjectStatus.setText("未开工");
                break;
            case 1:
                tvProjectStatus.setText("开工中");
                break;
            case 2:
                tvProjectStatus.setText("已完成");
                break;
        }
        ToastUtil.showToast("更新项目成功");
        // Sends the code as a string, e.g. "1", to any subscriber on the default bus.
        EventBus.getDefault().post(new NotifyProjectUpdateBean(String.valueOf(status)));
    }

    @Override
    public void updateFail(String msg) {
        updateDialog.dismiss();
        ToastUtil.showToast(msg);
    }

    @Override
    public void showUpdateLoading() {
        // A new dialog is built on each call, with the context held through a WeakReference. It
        // can't be cancelled, so it stays until updateSuccess or updateFail dismisses it.
        updateDialog = new DialogUtil(new WeakReference<>(mContext)).setMessage("正在更新项目")
                .setCancleable(false);
        updateDialog.show();
    }

    /**
     * Event carrying the updated status code as a string.
     */
    public class NotifyProjectUpdateBean {
        private String status;

        public NotifyProjectUpdateBean(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
