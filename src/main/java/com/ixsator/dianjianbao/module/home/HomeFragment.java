/*
 * Builds the home screen from two tile grids (three sign-in types and nine functions) that open
 * other screens, and a statistics panel and notice count that the presenter fills through the
 * IHomeView callbacks. Setup reads the company code and the stored user id, and it asks the
 * presenter for statistics or the notice count only when the matching value is non-empty. An
 * EventBus event asks for the count again. The scan tile asks for camera permission and opens a
 * capture screen with request code 0. onActivityResult then sends the scanned text to a scan
 * endpoint while a progress dialog shows. onDestroy unregisters from EventBus and disposes any
 * pending scan request.
 */
package com.ixsator.dianjianbao.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.adapter.FunctionAdapter;
import com.ixsator.dianjianbao.module.home.adapter.SignInAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.analysis.AnalysisActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list.AjCheckInListActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list.GkCheckInListActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list.SgCheckInListActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews.CustomerReviewsActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.PreventInfoFormActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.rank.RankActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.report.ReportActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.SuiShouPaiActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionActivity;
import com.ixsator.dianjianbao.module.home.bean.FunctionBean;
import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;
import com.ixsator.dianjianbao.module.home.bean.SignBean;
import com.ixsator.dianjianbao.utils.ItemDecoration;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.ixsator.livemodule.video.live_list.LiveListActivity;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.IHomeView {
    @BindView(R.id.rv_sign_in_type)
    RecyclerView rvSignInType;
    @BindView(R.id.rv_app_function)
    RecyclerView rvAppFunction;
    @BindView(R.id.tv_all_project_count)
    TextView tvAllProjectCount;
    @BindView(R.id.tv_ww_person_count)
    TextView tvConstructionCount;
    @BindView(R.id.tv_complete_project_count)
    TextView tvCompleteProjectCount;
    @BindView(R.id.tv_project_construction_rate)
    TextView tvProjectConstructionRate;
    @BindView(R.id.tv_project_complete_rate)
    TextView tvProjectCompleteRate;

    /**
     * Company code read once at setup; an empty value means statistics are never requested.
     */
    private String sysComCode;
    /**
     * Stored user id, kept so the EventBus refresh can request the notice count again without
     * reading preferences.
     */
    private String account;
    /**
     * Kept as a field because addPreventInform writes the notice count into it, so initFunctionRv
     * must run before any count is delivered.
     */
    private FunctionAdapter functionAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Created anew for each scan result and dismissed on both the success path and the error path
     * of that request.
     */
    private DialogUtil dialogUtil;
    private RxPermissions rxPermissions;
    /**
     * Holds only the latest scan request; onDestroy disposes it if it is still running.
     */
    private Disposable scanDisposable;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter getCorePresenter() {
        return new HomePresenter(mContext, this);
    }

    /**
     * Order matters: rxPermissions and both grids are set up before the presenter calls, so
     * functionAdapter exists when a cached or fetched count arrives.
     */
    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(mContext);
        initCheckInRv();
        initFunctionRv();
        sysComCode = StringUtil.getSysComCode(mContext);
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        // An empty company code skips the statistics request, and the panel keeps its layout
        // defaults.
        if (!sysComCode.equals("")) {
            mPresenter.getProjectStatistics(sysComCode);
        }
        if (!account.equals("")) {
            mPresenter.getPreventInform(account);
        }
    }

    /**
     * 初始化Fuction列表，扫一扫, 今日施工, 报表, 统计分析, 客户评价, 随手拍, 纠正预防通知单, 排行榜, 直播
     */
    private void initFunctionRv() {
        // The ids 0 to 8 are the codes switchFunction switches on; the click handler reads the id
        // from the item, so reordering this list does not change which screen each tile opens.
        List<FunctionBean> functionBeanList = new ArrayList<>();
        functionBeanList.add(new FunctionBean(0, "扫一扫", R.drawable.icon_scan_3x));
        functionBeanList.add(new FunctionBean(1, "今日施工", R.drawable.icon_construction_3x));
        functionBeanList.add(new FunctionBean(2, "报表", R.drawable.icon_forms_3x));
        functionBeanList.add(new FunctionBean(3, "统计分析", R.drawable.icon_statistics_3x));
        functionBeanList.add(new FunctionBean(4, "客户评价", R.drawable.icon_comment_3x));
        functionBeanList.add(new FunctionBean(5, "随手拍", R.drawable.icon_take_photoes_3x));
        functionBeanList.add(new FunctionBean(6, "纠正预防通知单", R.drawable.icon_ticket_3x));
        functionBeanList.add(new FunctionBean(7, "排行榜", R.drawable.icon_ranking_list_3x));
        functionBeanList.add(new FunctionBean(8, "直播", R.drawable.home_live_vedio));
        functionAdapter = new FunctionAdapter();
        functionAdapter.setNewData(functionBeanList);
        rvAppFunction.setAdapter(functionAdapter);
        // Three columns, so the nine tiles form three rows.
        rvAppFunction.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        rvAppFunction.setNestedScrollingEnabled(false);
        // One decoration is added per orientation, so items are separated both vertically and
        // horizontally.
        rvAppFunction.addItemDecoration(new ItemDecoration(mContext, GridLayoutManager.VERTICAL));
        rvAppFunction.addItemDecoration(new ItemDecoration(mContext, GridLayoutManager.HORIZONTAL));
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is turned into the item's id here, so dispatch follows the id and
                // not the grid slot.
                switchFunction(functionAdapter.getData().get(position).getId());
            }
        });
    }

    /**
     * Dispatches on the function id; an id with no case does nothing. The order of the cases (7
     * before 6) has no effect.
     */
    private void switchFunction(int id) {
        switch (id) {
            case 0:
                // The permission result arrives asynchronously. Request code 0 must match the
                // check in onActivityResult, or the scan result is ignored.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startActivityForResult(new Intent(mContext, CaptureActivity.class), 0);
                        } else {
                            ToastUtil.showToast("您拒绝了摄像头使用权限，无法使用扫一扫功能");
                        }
                    }
                });

                break;
            case 1:
                transitionToActivity(new WeakReference<Activity>(mContext), TodayConstructionActivity.class);
                break;
            case 2:
                transitionToActivity(new WeakReference<Activity>(mContext), ReportActivity.class);
                break;
            case 3:
                transitionToActivity(new WeakReference<Activity>(mContext), AnalysisActivity.class);
                break;
            case 4:
                transitionToActivity(new WeakReference<Activity>(mContext), CustomerReviewsActivity.class);
                break;
            case 5:
                transitionToActivity(new WeakReference<Activity>(mContext), SuiShouPaiActivity.class);
                break;
            case 7:
                transitionToActivity(new WeakReference<Activity>(mContext), RankActivity.class);
                break;
            case 6:
                transitionToActivity(new WeakReference<Activity>(mContext), PreventInfoFormActivity.class);
                break;
            case 8:
                transitionToActivity(new WeakReference<Activity>(mContext), LiveListActivity.class);
                break;
        }
    }

    /**
     * Any BaseBean posted on EventBus triggers this; the payload is ignored and only the notice
     * count is fetched again for the stored account.
     */
    @Subscribe
    public void refereshPreventInform(BaseBean baseBean){
        if (!account.equals("")) {
            mPresenter.getPreventInform(account);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result"); //二维码扫描结果
            //将结果进行解析
            String userId = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
            // The endpoint receives the user id under "userid" and the raw scanned text under
            // "qrCodeInfo".
            HashMap<String, Object> map = new HashMap<>();
            map.put("userid", userId);
            map.put("qrCodeInfo", scanResult);
            dialogUtil = new DialogUtil(new WeakReference<>(mContext))
                    .setMessage("正在解析二维码");
            dialogUtil.show();
            scanDisposable = RetrofitClient.getInstance().create(Home_Api.class)
                    .scan(map)
                    .compose(SchedulersCompact.<ResponseBody>applyIoSchedulers())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                            dialogUtil.dismiss();
                            // The response body is only logged; string() reads the whole body, and
                            // nothing in the UI changes apart from closing the dialog.
                            Logger.d(responseBody.string());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            dialogUtil.dismiss();
                            // The failure message shown is the fixed prefix followed by the
                            // exception's own message.
                            ToastUtil.showToast("二维码扫描解析失败" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 初始化考勤类型列表
     */
    private void initCheckInRv() {
        // Each click is routed by position, so these three entries and the switch below must stay
        // in the same order: 0 sign-in for construction, 1 for control, 2 for safety supervision.
        SignInAdapter signInAdapter = new SignInAdapter();
        List<SignBean> titleList = new ArrayList<>();
        titleList.add(new SignBean(0, "施工签到", R.drawable.ic_sg_sign_in));
        titleList.add(new SignBean(1, "管控签到", R.drawable.ic_gk_sign_in));
        titleList.add(new SignBean(2, "安监签到", R.drawable.ic_aj_sign_in));
        signInAdapter.setNewData(titleList);
        rvSignInType.setAdapter(signInAdapter);
        // Three columns, so the three sign-in types sit in a single row.
        rvSignInType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvSignInType.setHasFixedSize(true);
        signInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("cx", (int) view.getX());
                bundle.putInt("cy", (int) view.getY());
                switch (position) {
                    case 0:
                        transitionToActivity(new WeakReference<Activity>(mContext), SgCheckInListActivity.class);
                        break;
                    case 1:
                        transitionToActivity(new WeakReference<Activity>(mContext), GkCheckInListActivity.class);
                        break;
                    case 2:
                        transitionToActivity(new WeakReference<Activity>(mContext), AjCheckInListActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * The loading state has no visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    /**
     * The content state has no visible effect on this screen.
     */
    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {
        // Presenter errors, such as a failed statistics request, reach the user only as a toast.
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void addProjectStatistics(ProjectStatisticsBean projectStatisticsBean) {
        // Each value is formatted with %s, so it is shown as it is, whatever the getter returns; a
        // null value prints as "null".
        tvAllProjectCount.setText(String.format("%s", projectStatisticsBean.getAllCnt()));
        tvConstructionCount.setText(String.format("%s", projectStatisticsBean.getConstructionCnt()));
        tvCompleteProjectCount.setText(String.format("%s", projectStatisticsBean.getCompleteCnt()));
        tvProjectConstructionRate.setText(String.format("%s", projectStatisticsBean.getConstructionRate()));
        tvProjectCompleteRate.setText(String.format("%s", projectStatisticsBean.getCompleteRate()));
    }

    @Override
    public void addPreventInform(BaseBean baseBean) {
        // The total is passed to the adapter as a string, and the whole grid is refreshed so the
        // tile showing the count is bound again.
        functionAdapter.setInformNum(String.valueOf(baseBean.getTotal()));
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * Unregistering here pairs with the register call in initEventAndData, so that register runs
     * at most once per instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
    }
}
