/*
 * Builds and submits a check-in record from one screen: LocationUtil supplies the address and
 * coordinates, a project chosen on FilterProjectActivity comes back through onActivityResult, and
 * each photo is compressed with Luban, uploaded, then stored in attachmentBeanList and shown in
 * the grid. Submitting turns the project, login values saved under "sp_login", the location and
 * the attachment list into one string map for the presenter. The presenter answers through the
 * view callbacks, which dismiss the dialogs and finish with RESULT_OK on success. Deletes pass
 * through the mCurrent* fields: the adapter listener sets them, the confirm dialog reads them, and
 * showDeleteContent reads them again when the server replies.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.net.file_upload.FileUploadObserver;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.google.gson.Gson;
import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.LocationUtil;
import com.ixsator.coremodule.util.SelectPhotoUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.common.ImageAdapter;
import com.ixsator.dianjianbao.common.ImageBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.add_sui_shou_pai.UpLoadFileBean;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddGkCheckInActivity extends BaseActivity<AddGkCheckInPresenter> implements AddGkCheckInContract.IAddGkCheckInView,
        SelectPhotoUtil.SelectPhotoCallback {

    /**
     * ButterKnife injects these views from the layout that getLayoutId returns; the ids must exist
     * in that layout.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.et_people_name)
    EditText etPeopleName;
    @BindView(R.id.tv_re_location)
    TextView tvRelocation;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_in_address)
    TextView tvCheckInAddress;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_mission_name)
    TextView tvMissionName;
    @BindView(R.id.tv_risk_level)
    TextView tvRiskLevel;
    @BindView(R.id.tv_work_ticket)
    TextView tvWorkTicket;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.ll_project_name)
    LinearLayout llProjectName;

    //定位类
    private LocationUtil locationUtil;
    /**
     * The list handed to the adapter in initRv; showDeleteContent removes items from it by
     * position and then notifies the adapter of that position.
     */
    private ArrayList<ImageBean> imgList;
    private ImageAdapter imageAdapter;
    private DialogUtil dialogUtil;
    /**
     * Stays null until a project comes back under request code 51, and createAddParams refuses to
     * submit while it is null.
     */
    private FilterProjectBean.DataBean project_item;
    /**
     * Created in showDeleteLoading and dismissed in showDeleteContent or deleteFail.
     */
    private DialogUtil deleteDialog;
    private AlertDialog photoDialog;
    private SelectPhotoUtil selectPhotoUtil;
    private ProgressDialog progressDialog;//压缩上传的加载框
    /**
     * Gets one entry per uploaded file; on submit Gson turns it into bsAttachmentString, and an
     * empty list is sent as "[]".
     */
    private List<CheckOutDetailBean.DataBean.AttachmentBean> attachmentBeanList = new ArrayList<>();
    /**
     * The pending delete: the adapter's delete listener sets id, URL, type and position before the
     * confirm dialog opens, and they are read again once the server answers.
     */
    private int mCurrentId;
    private String mCurrentDeleteUrl;
    private String mCurrentType;
    private int mCurrentPosition;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Holds only the most recent upload subscription; cancelling the progress dialog or destroying
     * the activity disposes it.
     */
    private Disposable disposable;

    /**
     * Starts for result with request code 51, so the caller can see the RESULT_OK that addSuccess
     * sets.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, AddGkCheckInActivity.class);
        context.startActivityForResult(starter, 51);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_gk_check_in;
    }

    @Override
    protected AddGkCheckInPresenter getCorePresenter() {
        return new AddGkCheckInPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "新增签到");
        // This header time is for display only; createAddParams stamps its own time when the user
        // submits.
        tvCheckInDate.setText(String.format("签到时间: %s", TimeUtil.dateYMDHM(System.currentTimeMillis())));
        initLocation();
        initRv();
        initImagePicker();
        initLoading();
    }

    private void initLocation() {
        locationUtil = new LocationUtil(BaseApp.getInstance());
        locationUtil.setOnLocationChangeListener(new LocationUtil.OnLocationChangeListener() {
            @Override
            public void onChange(AMapLocation amapLocation) {
                // Only the address text is set here; createAddParams reads the coordinates from
                // the locationUtil getters.
                tvCheckInAddress.setText(String.format("%s", amapLocation.getAddress()));
            }

            @Override
            public void onFail(AMapLocation amapLocation) {
                Logger.e(amapLocation.getErrorInfo());
                tvCheckInAddress.setText("定位失败");
                // Updates stop after a failure, and the relocate click starts them again.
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
                        // createAddParams looks for this "locating" text and blocks submission
                        // while it is shown.
                        tvCheckInAddress.setText("正在定位...");
                        locationUtil.startLocation();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.showToast("点击过快");
                    }
                });
    }

    private void initImagePicker() {
        // The negative button opens the gallery and the positive button opens the camera.
        // onActivityResult then passes the result to selectPhotoUtil with this activity as the
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("上传图片")
                .setMessage("拍照或从图库选择")
                .setNegativeButton("图库", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selectPhotoUtil.chosePhotoFromGallery();
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selectPhotoUtil.chosePhotoFromCameraCapture();
                    }
                })
                .setCancelable(true);
        photoDialog = builder.create();
        photoDialog.setCanceledOnTouchOutside(true);
        // Clicks on the dialog buttons come only after this point, so it does not matter that the
        // listeners above refer to selectPhotoUtil before it is created.
        selectPhotoUtil = new SelectPhotoUtil(mContext);
    }

    private void initRv() {
        imageAdapter = new ImageAdapter();
        rvPhoto.setAdapter(imageAdapter);
        // Shows four thumbnails per row.
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String from) {
                // Type "1" tags the attachment and picks the image branch in refreshAdapter and
                // showDeleteContent. Both listeners here set only this value.
                mCurrentType = "1";
                photoDialog.show();
            }
        });
        imageAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                // The delete dialog later uses the id if it is non-zero and the URL otherwise.
                mCurrentDeleteUrl = url;
                mCurrentPosition = position;
                mCurrentId = id;
                mCurrentType = "1";
                showDeleteDialog();
            }
        });
        imgList = new ArrayList<>();
        imageAdapter.setNewData(imgList);
    }

    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage("确认删除?")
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
                        // With id 17 the presenter gets "17". With id 0 it gets the image URL
                        // string.
                        if (mCurrentId != 0) {
                            mPresenter.deleteFile(String.valueOf(mCurrentId));
                        } else {
                            mPresenter.deleteFile(String.valueOf(mCurrentDeleteUrl));
                        }
                    }
                })
                .create();
        dialog.setCancelable(true);
        // Back can dismiss the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick({R.id.tv_re_location, R.id.tv_check_in, R.id.ll_project_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_re_location:
                break;
            case R.id.ll_project_name:
                FilterProjectActivity.start(mContext);
                break;
            case R.id.tv_check_in:
                createAddParams();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: the address still reads "locating", then a zero latitude or
     * longitude (no fix yet), then no project chosen. Each one shows a toast and returns before
     * the presenter is called, so a latitude of 0 sends nothing.
     */
    private void createAddParams() {
        HashMap<String, String> params = new HashMap<>();
        if (tvCheckInAddress.getText().toString().contains("正在定位")) {
            ToastUtil.showToast("请等待定位结束再进行提交");
            return;
        }
        if (locationUtil.getLatitude() == 0 || locationUtil.getLongitude() == 0) {
            ToastUtil.showToast("请等待定位结束再进行提交");
            return;
        }
        if (project_item == null) {
            ToastUtil.showToast("请选择项目名称");
            return;
        }
        params.put("prjNo", project_item.getPrjNo());
        params.put("workplanId", project_item.getWorkplanId());
        params.put("prjId", project_item.getId());
        // Each login value comes from the "sp_login" preferences and falls back to an empty string
        // when it is missing.
        params.put("sysOrgName", SPUtils.getInstance(mContext, "sp_login").getString("sysOrgName", ""));
        params.put("createBy", SPUtils.getInstance(mContext, "sp_login").getString("user_id", ""));
        params.put("sysOrgCode", SPUtils.getInstance(mContext, "sp_login").getString("sysOrgCode", ""));
        params.put("createName", SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));
        params.put("projectName", project_item.getName());
        params.put("taskName", project_item.getTaskName());
        params.put("workTicketType", project_item.getWorkTicketType());
        params.put("riskLevel", project_item.getRiskLevel());
        // buildOrgCode and sysCompanyCode both take the same sysComCode preference.
        params.put("buildOrgCode", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        params.put("sysCompanyCode", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        params.put("peerStaff", etPeopleName.getText().toString().trim());
        // This is the time of submission, not the time shown in the header.
        params.put("createDate", TimeUtil.dateYMDHM(System.currentTimeMillis()));
        params.put("longitude", String.valueOf(locationUtil.getLongitude()));
        params.put("latitude", String.valueOf(locationUtil.getLatitude()));
        if (tvCheckInAddress.getText().toString().contains("正在定位")) {
            ToastUtil.showToast("请等待定位结束再进行提交");
            return;
        }
        params.put("address", tvCheckInAddress.getText().toString());
        params.put("checkInType", "2");
        // Sends a one-element array whose questionTemplate is the string resource. If the put
        // throws, the array stays empty and "[]" is sent.
        JSONArray question = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            String temp = mContext.getResources().getString(R.string.gk_check_in_question);
            jsonObject.put("questionTemplate", temp);
            question.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("bsCheckQuestionString", question.toString());
        params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));
        Logger.d(params);
        mPresenter.addCheckIn(params);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to selectPhotoUtil before the switch runs, whatever its request
        // code, with the limit flag on.
        selectPhotoUtil.setData(data)
                .setRequestCode(requestCode)
                .setLimit(true)
                .setResultCode(resultCode)
                .setSelectCallback(this);
        switch (requestCode) {
            case 51:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A cancelled result or null data leaves the earlier project and its
                        // labels as they were.
                        project_item = data.getParcelableExtra("project_item");
                        setProjectInfo(project_item);
                    }
                }
                break;
        }
    }

    private void uploadFile(String path, String bsType) {
        disposable = RetrofitClient.getInstance().upLoadFile("https://www.upload-host.example/api/attachment/upload.do", new File(path), new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) throws IOException {
                // The body is parsed as an array of UpLoadFileBean. Each element becomes an
                // attachment tagged with the current type and the given bsType, is appended to
                // attachmentBeanList and is shown through refreshAdapter.
                UpLoadFileBean[] upLoadFileBean = new Gson().fromJson(responseBody.string(), UpLoadFileBean[].class);
                for (UpLoadFileBean bean : upLoadFileBean) {
                    CheckOutDetailBean.DataBean.AttachmentBean attachmentBean = new CheckOutDetailBean.DataBean.AttachmentBean();
                    attachmentBean.setType(mCurrentType);
                    attachmentBean.setUrl(bean.getFileUrl());
                    attachmentBean.setBsType(bsType);
                    attachmentBeanList.add(attachmentBean);
                    refreshAdapter(bsType, mCurrentType, attachmentBean);
                }
                // The dialog opened when compression started closes only after every returned
                // entry has been added.
                progressDialog.dismiss();
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                Logger.e(e.getMessage());
                progressDialog.dismiss();
                ToastUtil.showToast("上传文件失败,请稍后再试");
            }

            @Override
            public void onProgress(int progress, long contentLength) {
                // Progress is a value on the 0–100 scale set by setMax in initLoading.
                progressDialog.setProgress(progress);
            }
        });
    }

    private void initLoading() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在压缩并上传文件");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, and this disposes the running upload so its callbacks stop. A
        // touch outside cannot cancel it.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    /**
     * Only bsType "1" with type "1" adds a thumbnail. It goes in at index 0, so the newest photo
     * comes first and the earlier ones shift right. Other values are kept in attachmentBeanList
     * but never shown.
     */
    private void refreshAdapter(String bsType, String mCurrentType, CheckOutDetailBean.DataBean.AttachmentBean attachmentBean) {
        if (bsType.equals("1")) {
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(attachmentBean.getUrl());
            imageBean.setType(attachmentBean.getType());
            switch (mCurrentType) {
                case "1":
                    imageAdapter.addData(0, imageBean);
                    break;
            }
        }
    }

    /**
     * StringUtil turns the work ticket type and risk level into display text. The creator name and
     * company come from the login preferences.
     */
    private void setProjectInfo(FilterProjectBean.DataBean project_item) {
        tvProjectName.setText(project_item.getName());
        tvMissionName.setText(project_item.getTaskName());
        tvWorkTicket.setText(StringUtil.getWorkTicketType(project_item.getWorkTicketType()));
        tvRiskLevel.setText(StringUtil.getRiskLevel(project_item.getRiskLevel()));
        tvCreateName.setText(SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));
        tvCompany.setText(SPUtils.getInstance(mContext, "sp_login").getString("company", ""));
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog that cannot be cancelled. showError, addSuccess or addFail
        // dismisses it.
        dialogUtil = new DialogUtil(new WeakReference<>(mContext)).setCancleable(false).setMessage("正在新增签到");
        dialogUtil.show();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {
        dialogUtil.dismiss();
    }

    @Override
    public void addSuccess(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();
        // Passes RESULT_OK back to the screen that started this one with request code 51.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void addFail(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();
    }

    @Override
    public void showDeleteContent(BaseBean baseBean) {
        deleteDialog.dismiss();
        // Status "0000" takes the removal branch, and any other status shows the server's message.
        // For a grid [B, A] with B newest, deleting B uses position 0 and removes imgList[0].
        if (baseBean.getStatusCode().equals("0000")) {
            switch (mCurrentType) {
                case "1":
                    imgList.remove(mCurrentPosition);
                    imageAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
            }
            // Drops the attachment entries whose URL equals the stored delete URL, so they are no
            // longer sent when the user submits.
            for (int i = 0; i < attachmentBeanList.size(); i++) {
                if (mCurrentDeleteUrl.equals(attachmentBeanList.get(i).getUrl())) {
                    attachmentBeanList.remove(attachmentBeanList.get(i));
                }
            }
        } else {
            ToastUtil.showToast("删除失败:" + baseBean.getUserMsg());
        }
    }

    @Override
    public void deleteFail(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        deleteDialog.dismiss();
    }

    @Override
    public void showDeleteLoading() {
        deleteDialog = new DialogUtil(new WeakReference<>(mContext)).setMessage("正在删除").setCancleable(false).setCanTouchOutsideCancel(false);
        deleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client and stops any upload that is still running.
        locationUtil.destroyLocation();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void takePhotoSuccess(String path) {
        // Luban compresses the picked file first. onStart shows the progress dialog, which stays
        // open through the upload. onSuccess uploads the compressed file as bsType "1". onError
        // closes the dialog and asks the user to retry.
        Luban.with(mContext)
                .load(new File(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadFile(file.getPath(), "1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.showToast("图片压缩失败,请重试");
                    }
                }).launch();
    }

    /**
     * selectPhotoUtil can report a failed pick or a file over the size limit, but nothing is shown
     * to the user in either case.
     */
    @Override
    public void takePhotoFail() {

    }

    @Override
    public void overstepLimitSize(long limit_size) {

    }
}
