/*
 * Screen for creating a check-in record: it shows the current time, resolves the current address
 * through LocationUtil, lets the user pick a project in FilterProjectActivity, and submits a
 * parameter map through the presenter. Location starts in initEventAndData and can be restarted by
 * tapping tvRelocation. The address text also serves as state: submission is refused while it
 * still shows the locating or failed message. The picked project arrives in onActivityResult and
 * is kept in project_item, which createAddParams requires. The presenter calls showLoading before
 * the request, then either addSuccess, or addFail, or showError followed by addFail, and each of
 * these dismisses the dialog that showLoading created.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.add_aj_check_in;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.LocationUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectBean;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAjCheckInActivity extends BaseActivity<AddAjCheckInPresenter> implements AddAjCheckInContract.IAddAjCheckInView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_in_address)
    TextView tvCheckInAddress;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.ll_project_name)
    LinearLayout llProjectName;
    @BindView(R.id.tv_mission_name)
    TextView tvMissionName;
    @BindView(R.id.tv_work_ticket)
    TextView tvWorkTicket;
    @BindView(R.id.tv_risk_level)
    TextView tvRiskLevel;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_people_num)
    EditText etPeopleNum;
    @BindView(R.id.et_people_name)
    EditText etPeopleName;
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.tv_re_location)
    TextView tvRelocation;
    /**
     * Project chosen in FilterProjectActivity; it stays null until a result arrives, and
     * createAddParams refuses to submit while it is null.
     */
    private FilterProjectBean.DataBean project_item;
    /**
     * Created in initLocation and released in onDestroy; createAddParams also reads longitude and
     * latitude from it at submit time.
     */
    private LocationUtil locationUtil;
    /**
     * Created anew by each showLoading call; the result callbacks dismiss it, so they assume
     * showLoading ran first.
     */
    private DialogUtil dialogUtil;

    /**
     * Opens this screen for a result with request code 0x33; addSuccess sets RESULT_OK before
     * finishing, so the caller can tell that a check-in was added.
     */
    public static void start(final Activity mContext) {
        Intent starter = new Intent(mContext, AddAjCheckInActivity.class);
        mContext.startActivityForResult(starter, 0x33);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_aj_check_in;
    }

    @Override
    protected AddAjCheckInPresenter getCorePresenter() {
        return new AddAjCheckInPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "新增签到");
        // The time shown here is taken when the screen opens, while the createDate that is sent is
        // read again when the user submits.
        tvCheckInDate.setText(String.format("签到时间: %s", TimeUtil.dateYMDHM(System.currentTimeMillis())));
        initLocation();
    }

    private void initLocation() {
        locationUtil = new LocationUtil(BaseApp.getInstance());
        // Callbacks write straight into the address text, which createAddParams later checks to
        // decide whether location has finished.
        locationUtil.setOnLocationChangeListener(new LocationUtil.OnLocationChangeListener() {
            @Override
            public void onChange(AMapLocation amapLocation) {
                // Each location update overwrites the address text, which also clears the locating
                // or failed message and so unblocks submission.
                tvCheckInAddress.setText(String.format("%s", amapLocation.getAddress()));
            }

            @Override
            public void onFail(AMapLocation amapLocation) {
                Logger.e(amapLocation.getErrorInfo());
                tvCheckInAddress.setText("定位失败");
                // Updates stop after a failure; tapping tvRelocation is how location starts again.
                locationUtil.stopLocation();
            }
        });
        locationUtil.startLocation();
        //重新定位, 2秒内只响应一次点击
        RxView.clicks(tvRelocation)
                .throttleFirst(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Showing the locating text first blocks submission until onChange
                        // replaces it with an address. With the throttle, taps at 0 s, 1 s and 2.5
                        // s run this only for the first and the last tap.
                        tvCheckInAddress.setText("正在定位...");
                        locationUtil.startLocation();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Runs if the click stream errors; in RxJava the subscription then ends,
                        // so later taps no longer restart location.
                        ToastUtil.showToast("点击过快");
                    }
                });
    }

    /**
     * 获取新增的参数
     */
    private void createAddParams() {
        // Builds the full request map and hands it to the presenter, or returns early with a toast
        // when no project is picked or location is unfinished.
        HashMap<String, String> params = new HashMap<>();
        // The project check comes first because most of the fields below are read from
        // project_item.
        if (project_item == null) {
            ToastUtil.showToast("请选择项目名称");
            return;
        }
        params.put("prjNo", project_item.getPrjNo());
        params.put("workplanId", project_item.getWorkplanId());
        params.put("prjId", project_item.getId());
        // User and organisation fields come from the sp_login preferences and default to an empty
        // string when absent.
        params.put("sysOrgName", SPUtils.getInstance(mContext, "sp_login").getString("sysOrgName", ""));
        params.put("createBy", SPUtils.getInstance(mContext, "sp_login").getString("user_id", ""));
        params.put("sysOrgCode", SPUtils.getInstance(mContext, "sp_login").getString("sysOrgCode", ""));
        params.put("createName", SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));
        params.put("projectName", project_item.getName());
        params.put("taskName", project_item.getTaskName());
        params.put("workTicketType", project_item.getWorkTicketType());
        params.put("riskLevel", project_item.getRiskLevel());
        // Both buildOrgCode and sysCompanyCode take the same sysComCode value.
        params.put("buildOrgCode", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        params.put("sysCompanyCode", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        // People count and names are sent trimmed and without validation, so empty inputs go out
        // as empty strings.
        params.put("peerStaffCnt", etPeopleNum.getText().toString().trim());
        params.put("peerStaff", etPeopleName.getText().toString().trim());
        params.put("createDate", TimeUtil.dateYMDHM(System.currentTimeMillis()));
        // Coordinates are read from locationUtil at submit time; they are not stored from the last
        // onChange.
        params.put("longitude", String.valueOf(locationUtil.getLongitude()));
        params.put("latitude", String.valueOf(locationUtil.getLatitude()));
        // The address text is the only signal of location state. If it still contains the locating
        // or failed message, the submission stops here, after the map has been filled but before
        // any request is sent.
        if (tvCheckInAddress.getText().toString().contains("正在定位") || tvCheckInAddress.getText().toString().contains("定位失败")) {
            ToastUtil.showToast("请等待定位结束再进行提交");
            return;
        }
        params.put("address", tvCheckInAddress.getText().toString());
        params.put("checkInType", "3");
        // The question template string resource is wrapped as a one-element array of the shape
        // [{questionTemplate: text}] and sent as a string in bsCheckQuestionString.
        JSONArray question = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            String temp = mContext.getResources().getString(R.string.aj_check_in_question);
            jsonObject.put("questionTemplate", temp);
            question.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("bsCheckQuestionString", question.toString());
        Logger.d(params);
        // The presenter shows the loading dialog and reports back through addSuccess, addFail or
        // showError.
        mPresenter.addCheckIn(params);
    }

    @OnClick({R.id.tv_re_location, R.id.ll_project_name, R.id.tv_check_in})
    public void onClick(View view) {
        switch (view.getId()) {
            //重新定位
            case R.id.tv_re_location:
                break;
            //选择项目
            case R.id.ll_project_name:
                // The picked project comes back through onActivityResult below.
                FilterProjectActivity.start(mContext);
                break;
            //立即签到
            case R.id.tv_check_in:
                createAddParams();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x33 with RESULT_OK and non-null data is accepted; a cancelled pick
        // leaves the previous project in place.
        if (requestCode == 0x33 && resultCode == Activity.RESULT_OK && data != null) {
            project_item = data.getParcelableExtra("project_item");
            setProjectInfo(project_item);
        }
    }

    /**
     * 设置选择项目后的信息
     *
     * @param project_item
     */
    private void setProjectInfo(FilterProjectBean.DataBean project_item) {
        tvProjectName.setText(project_item.getName());
        tvMissionName.setText(project_item.getTaskName());
        // StringUtil turns the work ticket type and risk level codes into display text, while
        // createAddParams sends the raw codes.
        tvWorkTicket.setText(StringUtil.getWorkTicketType(project_item.getWorkTicketType()));
        tvRiskLevel.setText(StringUtil.getRiskLevel(project_item.getRiskLevel()));
        // Creator name and company come from the login preferences, not from the project.
        tvCreateName.setText(SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));
        tvCompany.setText(SPUtils.getInstance(mContext, "sp_login").getString("company", ""));
    }

    @Override
    public void showLoading() {
        // The dialog is not cancellable, so the user cannot dismiss it while the request is
        // running.
        dialogUtil = new DialogUtil(new WeakReference<>(mContext)).setCancleable(false).setMessage("正在新增签到");
        dialogUtil.show();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {
        // Only dismisses the dialog; the presenter follows it with addFail, which shows the
        // failure toast.
        dialogUtil.dismiss();
    }

    @Override
    public void addSuccess(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void addFail(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initLocation.
        locationUtil.destroyLocation();
    }

}
