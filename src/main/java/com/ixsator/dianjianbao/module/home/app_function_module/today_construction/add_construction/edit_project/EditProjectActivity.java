/*
 * Implements a form screen that produces one construction-task entry for a project and returns it
 * to the screen that launched it. One of the two start overloads opens it, either with a project
 * picked from a list or with an entry created earlier for re-editing. initEventAndData reads
 * whichever bean was passed, and initData pre-fills the fields when an existing entry is being
 * re-edited. Two single-choice dialogs keep the selected risk-level and work-ticket indices in
 * fields. Save checks the text fields, and buildNewProjectBean turns the fields and indices into a
 * new bean returned with RESULT_OK.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.KeyBoardUtil;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project.SelectProjectBean;

public class EditProjectActivity extends BaseActivity {

    /**
     * Index into risk_args for the current risk level. It starts at the first entry, initData
     * overwrites it when re-editing, and it serves as the dialog preselection and as the source of
     * the saved values.
     */
    private int mCurrentSelectedRiskLevel = 0;

    /**
     * Index into work_ticket_type_args, kept the same way as the risk index.
     */
    private int mCurrentSelectedWorkTicketType = 0;

    /**
     * Entry order matters: an entry's position is saved as RiskLevelNum, and its position plus one
     * is saved as the risk level code.
     */
    private String[] risk_args = {"高", "中", "低", "可接受", "特高"};
    /**
     * Position 0 is saved as work ticket type 3, and the other positions are saved as their own
     * index.
     */
    private String[] work_ticket_type_args = {"无", "第一种工作票", "第二种工作票"};
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.et_construction_project)
    EditText etConstructionProject;
    @BindView(R.id.et_work_plan_people_count)
    EditText etWorkPlanPeopleCount;
    @BindView(R.id.et_responsible_person)
    EditText etResponsiblePerson;
    @BindView(R.id.tv_risk_level)
    TextView tvRiskLevel;
    @BindView(R.id.tv_work_ticket_type)
    TextView tvWorkTicketType;

    /**
     * Set only when launched with a project picked from the list.
     */
    private SelectProjectBean.DataBean projectBean;
    /**
     * Set only when launched to re-edit an entry created earlier.
     */
    private NewProjectBean newProjectBean;

    /**
     * Both overloads use request code 101, so the caller cannot tell them apart by code. Either
     * way the result arrives under the "bundle" extra with key "newBean".
     */
    public static void start(Activity activity, SelectProjectBean.DataBean bean) {
        Intent starter = new Intent(activity, EditProjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        starter.putExtra("bundle", bundle);
        activity.startActivityForResult(starter, 101);
    }

    public static void start(Activity context, NewProjectBean newProjectBean) {
        Intent starter = new Intent(context, EditProjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("newProjectBean", newProjectBean);
        starter.putExtra("bundle", bundle);
        context.startActivityForResult(starter, 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_project;
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "新增项目编辑");

        // Both start methods put the "bundle" extra, and this lookup depends on it. Only the key
        // that the chosen overload wrote is found, so at most one of the two beans is non-null.
        projectBean = getIntent().getBundleExtra("bundle").getParcelable("bean");
        if (null != projectBean)
            tvProjectName.setText(projectBean.getName());

        newProjectBean = getIntent().getBundleExtra("bundle").getParcelable("newProjectBean");
        if (null != newProjectBean) {
            initData(newProjectBean);
        }

    }

    private void initData(NewProjectBean newProjectBean) {
        tvProjectName.setText(newProjectBean.getProjectName());
        etConstructionProject.setText(newProjectBean.getTaskName());
        etWorkPlanPeopleCount.setText(newProjectBean.getWorkerCnt());
        etResponsiblePerson.setText(newProjectBean.getWorkCharge());
        // Stored indices must lie within the array bounds (0–4 and 0–2). They come from
        // buildNewProjectBean, which saves the dialog indices as they are.
        tvRiskLevel.setText(risk_args[newProjectBean.getRiskLevelNum()]);
        tvWorkTicketType.setText(work_ticket_type_args[newProjectBean.getWorkTicketTypeNum()]);

        // Syncing the fields makes the dialogs preselect the stored choices, and saving without
        // touching them keeps those choices.
        mCurrentSelectedWorkTicketType=newProjectBean.getWorkTicketTypeNum();
        mCurrentSelectedRiskLevel=newProjectBean.getRiskLevelNum();
    }


    @OnClick({R.id.tv_risk_level, R.id.tv_work_ticket_type, R.id.btn_cancel, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_risk_level:
                // The keyboard is hidden first so that it does not stay over the dialog opened
                // from a focused form.
                KeyBoardUtil.hideKeyBoard(tvRiskLevel, mContext);
                showRiskLevelDialog();
                break;
            case R.id.tv_work_ticket_type:
                KeyBoardUtil.hideKeyBoard(tvWorkTicketType, mContext);
                showWorkTicketTypeDialog();
                break;
            case R.id.btn_cancel:
                // Finishing without setResult gives the caller RESULT_CANCELED and no bean.
                finish();
                break;
            case R.id.btn_save:
                // Checks run in field order, and the first empty field shows a toast and stops the
                // save. Only the length is checked, so text made of spaces passes and is saved
                // trimmed to an empty string.
                if (etConstructionProject.getText().length() == 0) {
                    ToastUtil.showToast("请输入施工任务");
                    return;
                }

                if (etWorkPlanPeopleCount.getText().length() == 0) {
                    ToastUtil.showToast("请输入计划作业人数");
                    return;
                }
                if (etResponsiblePerson.getText().length() == 0) {
                    ToastUtil.showToast("请输入现场负责人");
                    return;
                }

                buildNewProjectBean();
                break;
        }
    }

    private void showRiskLevelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择风险等级");
        // Tapping an item applies it and closes the dialog at once. Closing the dialog by touching
        // outside leaves the previous index in place.
        builder.setSingleChoiceItems(risk_args, mCurrentSelectedRiskLevel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mCurrentSelectedRiskLevel = which;
                tvRiskLevel.setText(risk_args[which]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showWorkTicketTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择风险等级");
        // Behaves the same as the risk dialog, but for the work-ticket index.
        builder.setSingleChoiceItems(work_ticket_type_args, mCurrentSelectedWorkTicketType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mCurrentSelectedWorkTicketType = which;
                tvWorkTicketType.setText(work_ticket_type_args[which]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void buildNewProjectBean() {
        NewProjectBean newBean = new NewProjectBean();
        // Project identity comes from the list bean when it is present, and otherwise from the
        // bean being re-edited, so prjId and prjNo carry over unchanged on re-edit.
        if (projectBean != null) {
            newBean.setProjectName(projectBean.getName());
            newBean.setPrjId(projectBean.getId());
            newBean.setPrjNo(projectBean.getPrjNo());
        } else {
            newBean.setProjectName(newProjectBean.getProjectName());
            newBean.setPrjId(newProjectBean.getPrjId());
            newBean.setPrjNo(newProjectBean.getPrjNo());
        }


        // Example: choosing the fourth entry (index 3) saves risk level "4".
        newBean.setRiskLevel(String.valueOf(mCurrentSelectedRiskLevel + 1));
        // Example: index 0 saves "3", index 1 saves "1", and index 2 saves "2".
        newBean.setWorkTicketType(String.valueOf(mCurrentSelectedWorkTicketType == 0 ? 3 : mCurrentSelectedWorkTicketType));
        newBean.setTaskName(etConstructionProject.getText().toString().trim());
        // The work date is today's date at save time, so re-editing replaces any earlier date.
        newBean.setWorkDate(TimeUtil.dateYMD(System.currentTimeMillis()));
        newBean.setWorkerCnt(etWorkPlanPeopleCount.getText().toString().trim());
        newBean.setWorkCharge(etResponsiblePerson.getText().toString().trim());
        // The raw indices are stored next to the codes so that initData can restore the dialog
        // selections.
        newBean.setRiskLevelNum(mCurrentSelectedRiskLevel);
        newBean.setWorkTicketTypeNum(mCurrentSelectedWorkTicketType);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("newBean", newBean);
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


}
