/*
 * Shows a paged, pull-to-refresh list of projects from the presenter, lets the user pick one, and
 * then asks the presenter for a live push URL for that project. When the push URL arrives, it
 * closes this screen and opens LiveActivity. The presenter's results come back through the view
 * callbacks, which update the adapter and the shared `page` counter. A one-shot location fix runs
 * alongside, and its result goes into the request body together with login values read from the
 * "sp_login" preferences. A request is only sent once a project is selected and a location is
 * known, and it is only sent directly on Wi-Fi.
 */
package com.ixsator.livemodule.video.live_contact_project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.retrofitlib.utils.NetWorkUtil;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.google.gson.Gson;
import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.LocationUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.R2;
import com.ixsator.livemodule.video.LiveActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListActivity extends BaseActivity<ProjectListPresenter> implements ProjectListContract.ProjectListView {
    @BindView(R2.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R2.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R2.id.rv_project_list)
    RecyclerView rvProjectList;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * The company code is read from the "sp_login" preferences in initEventAndData and is sent
     * with every list, refresh and load-more request; it is empty if that key was never saved.
     */
    private String sysComCode;
    private ProjectListAdapter projectListAdapter;
    private String keyword;
    /**
     * Holds the next page number to request. A refresh resets it to 1, a first-page result sets it
     * to 2, and each non-empty load-more page adds one.
     */
    private int page = 1;
    private DialogUtil dialogUtil;
    /**
     * Set only by the adapter's click callback, so it stays null until the user taps a row.
     * generateParams and addRtmpUrl read it, and create() checks it first.
     */
    private ProjectBean.DataBean mCurrentItem;
    private String rtmpUrl = "rtmp://YOUR_BIZID.livepush.myqcloud.com/live/YOUR_BIZID_month?bizid=YOUR_BIZID&txSecret=YOUR_TX_SECRET&txTime=59970EFF";
    private AlertDialog alertDialog;
    /**
     * Stays null until the one-shot fix succeeds, because onFail leaves it untouched; both request
     * paths check it before calling generateParams.
     */
    private AMapLocation mLocation;
    private LocationUtil locationUtil;


    public static void start(Context context) {
        Intent starter = new Intent(context, ProjectListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_list;
    }

    @Override
    protected ProjectListPresenter getCorePresenter() {
        return new ProjectListPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        // The refresh listener reads sysComCode and keyword when it fires, so it can be registered
        // before sysComCode is loaded; the first getProjectList call must come after that load.
        setUpToolbar(toolbar, "关联项目");
        setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresenter.getProjectList(sysComCode, page, keyword);
            }
        });
        sysComCode = SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", "");
        initRv();
        initDialog();
        initLocation();
        mPresenter.getProjectList(sysComCode, page, keyword);
    }

    private void initLocation() {
        locationUtil = new LocationUtil(BaseApp.getInstance());
        // Only one fix is requested. If it fails, mLocation stays null and every create attempt
        // keeps showing the waiting toast.
        locationUtil.setOnceLocation(true);
        locationUtil.setOnLocationChangeListener(new LocationUtil.OnLocationChangeListener() {
            @Override
            public void onChange(AMapLocation amapLocation) {
                mLocation = amapLocation;
            }

            @Override
            public void onFail(AMapLocation amapLocation) {

            }
        });
        locationUtil.startLocation();
    }

    private void initRv() {
        projectListAdapter = new ProjectListAdapter();
        rvProjectList.setLayoutManager(new LinearLayoutManager(mContext));
        rvProjectList.setAdapter(projectListAdapter);
        // The empty view is placed in the RecyclerView's parent, so it appears when the adapter
        // holds no rows.
        projectListAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvProjectList.getParent());
        projectListAdapter.setOnProjectClickListener(new ProjectListAdapter.OnProjectClickListener() {
            @Override
            public void click(ProjectBean.DataBean item) {
                mCurrentItem = item;
            }
        });
        projectListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the current page. It only moves forward when addMoreProject receives a
                // non-empty page, so a failed load asks for the same page again.
                mPresenter.getMoreProjectList(sysComCode, page, keyword);

            }
        }, rvProjectList);

    }

    private boolean isWIFI() {
        return NetWorkUtil.getNetworkType(mContext) == NetWorkUtil.NETWORK_WIFI;
    }

    @OnClick(R2.id.tv_create)
    public void create() {
        // There are three checks in order: a project is selected, the network is Wi-Fi (otherwise
        // the user must confirm), and a location fix exists. Only then is the progress dialog
        // shown and the request tagged "rtmp" sent.
        if (mCurrentItem == null) {
            ToastUtil.showToast("还未选择关联的项目");
        } else {
            if (!isWIFI()) {
                showMobileNetWork();
            } else if (mLocation == null) {
                ToastUtil.showToast("请等待定位完成");
            } else {
                dialogUtil.show();
                mPresenter.getRtmpUrl("rtmp", generateParams());
            }
        }
    }


    private void initDialog() {
        // Cancelling the dialog removes the presenter's disposable under "rtmp", which is the same
        // tag create() and the mobile-network dialog pass to getRtmpUrl.
        dialogUtil = new DialogUtil(new WeakReference<Context>(mContext)).setCancleable(true)
                .setMessage("正在关联直播项目")
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mPresenter.removeDisposableByTag("rtmp");
                        dialog.dismiss();
                    }
                });
    }

    private void showMobileNetWork() {
        alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("您正在使用的是移动网络,开启直播将会消耗较多流量,请确认是否继续")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Location is checked again here because the fix may still be pending
                        // while the confirmation dialog is open.
                        if (mLocation == null) {
                            ToastUtil.showToast("请等待定位完成");
                            return;
                        }
                        mPresenter.getRtmpUrl("rtmp", generateParams());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Builds the push-URL request. The selected project, organisation codes and location are
     * serialised with Gson into one JSON string under "contents", and the user id and name go
     * beside it as plain fields. It needs mCurrentItem and mLocation to be non-null; for example,
     * an item with id 42 gives refId "42".
     */
    private Map<String, Object> generateParams() {
        Gson gson = new Gson();
        RequestLiveBean requestLiveBean = new RequestLiveBean();
        requestLiveBean.setPrjNo(mCurrentItem.getPrj_no());
        requestLiveBean.setRefId(String.valueOf(mCurrentItem.getId()));
        requestLiveBean.setPrjName(mCurrentItem.getName());
        requestLiveBean.setSysCompanyCode(SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        requestLiveBean.setSysOrgCode(SPUtils.getInstance(mContext, "sp_login").getString("sysOrgCode", ""));
        requestLiveBean.setLatitude(String.valueOf(mLocation.getLatitude()));
        requestLiveBean.setLongtude(String.valueOf(mLocation.getLongitude()));
        requestLiveBean.setAddress(mLocation.getAddress());
        Map<String, Object> params = new HashMap<>();
        params.put("createBy", SPUtils.getInstance(mContext, "sp_login").getString("user_id", ""));
        params.put("createName", SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));
        params.put("contents", gson.toJson(requestLiveBean));
        return params;
    }

    @Override
    public void showLoading() {
        // The loading view only replaces the layout when content is not already shown, so a
        // refresh or page load keeps the current list visible.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }

    }

    @Override
    public void showContent() {
        swipe.setRefreshing(false);
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        swipe.setRefreshing(false);
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks again for the current `page` value with the same company code and
                // keyword.
                mPresenter.getProjectList(sysComCode, page, keyword);
            }
        });

    }

    @Override
    public void addProjectList(List<ProjectBean.DataBean> data) {
        // The adapter override also clears its selected position. A page of 1 loaded here means
        // the next load-more request asks for page 2.
        projectListAdapter.setNewData(data);
        page = 2;

    }

    @Override
    public void addMoreProject(List<ProjectBean.DataBean> data) {
        // For example, after pages 1 and 2 have loaded, page is 3. If page 3 comes back empty,
        // loading ends and page stays at 3; if it has rows, they are appended and page becomes 4.
        if (data.size() > 0) {
            projectListAdapter.loadMoreEnd(false);
            projectListAdapter.addData(data);
            projectListAdapter.loadMoreComplete();
            page++;
        } else {
            projectListAdapter.loadMoreEnd();
        }

    }

    @Override
    public void addMoreProjectFail(String userMsg) {
        projectListAdapter.loadMoreFail();
    }

    @Override
    public void addProjectFail(String userMsg) {
        ToastUtil.showToast(userMsg);
    }

    @Override
    public void addRtmpUrl(RtmpBean rtmpBean) {
        // The progress dialog is dismissed before finish(). LiveActivity then gets the push URL,
        // the project name and the selected item's id as text.
        dialogUtil.dismiss();
        finish();
        LiveActivity.start(mContext, rtmpBean.getData().getPushUrl(), rtmpBean.getData().getPrjName(), String.valueOf(mCurrentItem.getId()));
    }

    @Override
    public void getRtmpUrlError(String s) {
        dialogUtil.dismiss();
        ToastUtil.showToast(s + ",请稍后再试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client that initLocation started.
        locationUtil.destroyLocation();
    }
}
