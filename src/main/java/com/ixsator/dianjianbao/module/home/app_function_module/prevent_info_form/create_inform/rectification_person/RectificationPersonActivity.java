/*
 * Screen for picking the rectification person of a project. It is started for a result with
 * request code 41 and the project ID under "prjId". On setup it reads the logged-in user's
 * "user_id" from the "sp_login" preferences and asks the presenter for the project's people, which
 * are then shown in the list adapter. Confirming returns a RectificationBean under
 * "rectificationBean", built from the selected row. The contact button opens a company contact
 * search instead, and a result that comes back with code 41 and RESULT_OK is passed on unchanged
 * as this screen's result.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact.ContactCompanySearchActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.ProjectChargerBean;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.RectificationBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 整改人选择界面
 */
public class RectificationPersonActivity extends BaseActivity<RectificationPresenter> implements RectificationContract.IRectificationView {
    @BindView(R.id.rv_project_charger)
    RecyclerView rvCharger;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private RectificationAdapter rectificationAdapter;
    private ProjectChargerBean.DataBean.PeopleListBean bean;
    private DialogUtil dialogUtil;

    /**
     * Uses startActivityForResult, so the caller receives the chosen person in onActivityResult
     * under request code 41.
     */
    public static void start(Activity context, String mPrjId) {
        Intent starter = new Intent(context, RectificationPersonActivity.class);
        starter.putExtra("prjId", mPrjId);
        context.startActivityForResult(starter, 41);
    }

    @Override
    protected RectificationPresenter getCorePresenter() {
        return new RectificationPresenter(mContext, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectification_person;
    }

    /**
     * Left empty; the loading feedback for the people request is the dialog opened in
     * getChargerLoading.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "选择整改人");
        initRv();
        String mPrjId = getIntent().getStringExtra("prjId");
        String account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        // Without a project ID no request is made, so the list stays empty and no dialog is
        // created.
        if (mPrjId != null) {
            mPresenter.getProjectCharger(mPrjId, account);
        }
    }

    private void initRv() {
        rectificationAdapter = new RectificationAdapter();
        rvCharger.setLayoutManager(new LinearLayoutManager(mContext));
        rvCharger.setAdapter(rectificationAdapter);
    }

    @OnClick({R.id.tv_contact, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact://联系人
                //选中联系人选择界面
                ContactCompanySearchActivity.start(mContext);
                break;
            case R.id.tv_confirm://确定整改人
                // Scans the whole list; if more than one row is flagged, the last flagged row is
                // the one kept.
                for (int i = 0; i < rectificationAdapter.getData().size(); i++) {
                    if (rectificationAdapter.getData().get(i).isSelect) {
                        //找到被选中的那一项
                        bean = rectificationAdapter.getData().get(i);
                    }
                }
                if (bean == null) {
                    ToastUtil.showToast("还未选择整改人");
                    return;
                }
                // Compares display names against the stored "real_name", so a different person who
                // has the same name is also refused.
                if (bean.getCREATE_NAME().equals(SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""))) {
                    ToastUtil.showToast("不能选择自己");
                    return;
                }
                RectificationBean rectificationBean = new RectificationBean();
                // The returned id is the person's CREATE_BY value and the name is the CREATE_NAME
                // value.
                rectificationBean.setId(bean.getCREATE_BY());
                rectificationBean.setName(bean.getCREATE_NAME());
                Intent intent = new Intent();
                intent.putExtra("rectificationBean", rectificationBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    @Override
    public void addChargerList(List<ProjectChargerBean.DataBean.PeopleListBean> peopleList) {
        // dialogUtil is set in getChargerLoading, which the presenter calls before sending the
        // request, so it exists by the time this runs.
        dialogUtil.dismiss();
        rectificationAdapter.setNewData(peopleList);
    }

    @Override
    public void addChargerFail(String userMsg) {
        ToastUtil.showToast(userMsg);
        dialogUtil.dismiss();
    }

    @Override
    public void getChargerLoading() {
        dialogUtil = new DialogUtil(new WeakReference<>(mContext)).setMessage("获取整改联系人").setCancleable(true);
        dialogUtil.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 41 and RESULT_OK are passed on; the same Intent goes back
        // to this screen's caller, and then the screen closes.
        if (requestCode == 41 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
