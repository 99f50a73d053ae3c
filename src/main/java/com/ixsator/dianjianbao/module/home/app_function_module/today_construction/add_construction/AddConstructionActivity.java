/*
 * Screen where the user builds a list of construction projects for the current day and submits
 * them together. Projects come back through onActivityResult with request code 101. Each one is
 * stamped with the logged-in user's id, name and company code. If its prjId is already listed, it
 * replaces that row; otherwise it is appended to the adapter. The submit button serializes the
 * adapter's whole list to JSON with Gson and passes it to the presenter. The view callbacks show
 * or dismiss the progress dialog, and addConstructionSuccess closes the screen with RESULT_OK.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.google.gson.Gson;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project.EditProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project.NewProjectBean;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project.SelectProjectActivity;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.orhanobut.logger.Logger;

public class AddConstructionActivity extends BaseActivity<AddConstructionPresenter> implements AddConstructionContract.IAddConstructionView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;

    private AddConstructionAdapter addConstructionAdapter;


    private String account;
    private String name;
    private String sysComCode;
    @BindView(R.id.tv_construction_date)
    TextView tvConstructionDate;
    private ProgressDialog dialog;


    /**
     * Started for a result with request code 103, so the caller can match that code and check for
     * the RESULT_OK set in addConstructionSuccess.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, AddConstructionActivity.class);
        context.startActivityForResult(starter, 103);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_construction;
    }


    @Override
    protected AddConstructionPresenter getCorePresenter() {
        return new AddConstructionPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "添加项目");
        // The date is only displayed here; the submitted JSON is built from the adapter's data
        // alone.
        tvConstructionDate.setText(String.format("%s", TimeUtil.dateYMD(System.currentTimeMillis())));

        //用户
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        name = SPUtils.getInstance(mContext, "sp_login").getString("real_name", "");
        //当前城市code
        sysComCode = StringUtil.getSysComCode(mContext);

        initRv();
        initDialog();
    }

    private void initDialog() {
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("正在添加项目");
        dialog.setCanceledOnTouchOutside(false);
        // Cannot be cancelled, so it stays until showContent, showError or addConstructionSuccess
        // dismisses it.
        dialog.setCancelable(false);
    }

    @OnClick({R.id.rl_select_project, R.id.btn_add_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_project:
                SelectProjectActivity.start(mContext);
                break;
            case R.id.btn_add_project:
                //提交当前新增项目
                if (addConstructionAdapter.getData().size() == 0) {
                    ToastUtil.showToast("还未新增项目");
                    return;
                }
                // The whole list goes as one JSON array string, so two projects become
                // "[{...},{...}]".
                String jsonContent = new Gson().toJson(addConstructionAdapter.getData());
                Logger.d(jsonContent);
                mPresenter.addConstruction(jsonContent);
                break;
        }
    }

    private void initRv() {
        addConstructionAdapter = new AddConstructionAdapter();

        rvProject.setLayoutManager(new LinearLayoutManager(mContext));
        rvProject.setAdapter(addConstructionAdapter);
        rvProject.setNestedScrollingEnabled(false);
        addConstructionAdapter.setOnProjectClickListener(new AddConstructionAdapter.OnProjectClickListener() {
            @Override
            public void onClick(NewProjectBean bean) {
                //编辑项目
                EditProjectActivity.start(mContext, bean);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with non-null data is handled, and the "bundle" extra and its
        // "newBean" parcelable are read without null checks.
        if (requestCode == 101 && data != null) {
            //刷新当前列表适配器
            Bundle bundle = data.getBundleExtra("bundle");
            NewProjectBean newProjectBean = bundle.getParcelable("newBean");
            //设置添加人以及所在城市
            newProjectBean.setCreateBy(account);//账号
            newProjectBean.setCreateName(name);//姓名
            newProjectBean.setSysCompanyCode(sysComCode);
            // Linear search by prjId keeps each id at most once. A matching entry, such as one
            // just edited, is replaced at index i and the method returns early. Without a match
            // the loop ends and the bean is appended.
            for (int i = 0; i < addConstructionAdapter.getData().size(); i++) {
                if (newProjectBean.getPrjId().equals(addConstructionAdapter.getData().get(i).getPrjId())){//在列表里面以存在
                    //数据刷新
                    addConstructionAdapter.setData(i, newProjectBean);
                    return;
                }
            }
            //数据刷新
            addConstructionAdapter.addData(newProjectBean);
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showContent() {
        dialog.dismiss();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        dialog.dismiss();
    }

    @Override
    public void addConstructionSuccess() {
        dialog.dismiss();
        ToastUtil.showToast("添加成功");
        // Lets the screen that started this one with request code 103 know the projects were
        // added.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        // 禁止页面切换动画
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
