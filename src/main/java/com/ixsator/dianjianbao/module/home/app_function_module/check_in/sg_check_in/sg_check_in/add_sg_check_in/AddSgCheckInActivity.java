/*
 * Runs a form for creating a check-in record for a selected project. Child activities return the
 * project and the outside unit through onActivityResult, a dialog sets the work nature, and the
 * location helper fills the address text. Photos are compressed, uploaded and recorded in
 * attachmentBeanList. On submit, onClick validates the form, createAddParams builds a string map
 * from the project, stored login values, form fields and JSON-encoded lists, and the presenter
 * sends it; results come back through the view callbacks. Deleting a photo goes through a confirm
 * dialog, the presenter's deleteFile, then showDeleteContent, which relies on the position, id,
 * url and type the adapter's delete listener stored beforehand.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in;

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
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.common.ImageAdapter;
import com.ixsator.dianjianbao.common.ImageBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company.SelectWwCompanyActivity;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The view the presenter reports to, and the receiver of photo results passed on by
 * selectPhotoUtil.
 */
public class AddSgCheckInActivity extends BaseActivity<AddSgCheckInPresenter> implements
        AddSgCheckInContract.IAddCheckInView
        , SelectPhotoUtil.SelectPhotoCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_mission_name)
    TextView tvMissionName;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_ww_company)
    TextView tvWwCompany;
    @BindView(R.id.tv_risk_level)
    TextView tvRiskLevel;
    @BindView(R.id.tv_work_ticket)
    TextView tvWorkTicket;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_re_location)
    TextView tvRelocation;
    @BindView(R.id.tv_check_in_address)
    TextView tvAddress;
    @BindView(R.id.et_tool_car)
    EditText etToolCar;
    @BindView(R.id.et_work_car)
    EditText etWorkCar;
    @BindView(R.id.et_security_people)
    EditText etSecurity;
    @BindView(R.id.et_company_people)
    EditText etCompanyPeople;
    @BindView(R.id.et_ww_company_people)
    EditText etWwCompanyPeople;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    //    初始化默认第一个工作类型
    private int mCurrentWorkTypeIndex = 0;

    /**
     * Holds only the most recent upload subscription; cancelling the progress dialog or destroying
     * the activity disposes it.
     */
    private Disposable disposable;
    private DialogUtil dialogUtil;
    /**
     * Created anew in showDeleteLoading; deleteFail and showDeleteContent dismiss it, so they
     * expect showDeleteLoading to have run first.
     */
    private DialogUtil deleteDialog;
    private ImageAdapter imageAdapter;
    /**
     * showDeleteContent removes from this list and then calls notifyItemRemoved, which only
     * matches the screen if the adapter shows this same list instance.
     */
    private ArrayList<ImageBean> imgList;

    /**
     * onActivityResult reads the project_item extra only for this request code.
     */
    public static final int PROJECT_REQUEST = 51;//筛选项目名称
    /**
     * Used both as the fallback key for deleteFile when the attachment id is 0 and to purge
     * matching entries from attachmentBeanList after a successful delete.
     */
    private String mCurrentDeleteUrl;//当前删除图片url

    /**
     * Rebuilt from scratch by createAddParams on each submit attempt.
     */
    private Map<String, String> params;
    /**
     * Stays null until a project comes back from the project picker; submit is refused while it is
     * null.
     */
    private FilterProjectBean.DataBean project_item;
    /**
     * onActivityResult reads the company_name extra only for this request code.
     */
    public static final int COMPANY_REQUEST = 52;//筛选外委单位
    private LocationUtil locationUtil;
    private ProgressDialog progressDialog;
    private SelectPhotoUtil selectPhotoUtil;
    private AlertDialog photoDialog;
    /**
     * Adapter position of the photo awaiting deletion, set by the delete listener before the
     * confirm dialog opens.
     */
    private
    int mCurrentPosition;
    /**
     * Attachment id of the photo awaiting deletion; 0 makes the confirm handler delete by url
     * instead.
     */
    private int mCurrentId;
    /**
     * Both adapter listeners set this to "1" before any upload or delete starts; refreshAdapter
     * and showDeleteContent only act on "1".
     */
    private String mCurrentType;

    /**
     * Uses request code 21 so the caller can see the RESULT_OK that addSuccess sets.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, AddSgCheckInActivity.class);
        context.startActivityForResult(starter, 21);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sg_check_in;
    }

    @Override
    protected AddSgCheckInPresenter getCorePresenter() {
        return new AddSgCheckInPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "新增签到");
        dialogUtil = new DialogUtil(new WeakReference<>(mContext))
                .setCancleable(false)
                .setMessage("正在新增签到");
        // Display only; createAddParams stamps its own createDate when the form is submitted.
        tvCheckInDate.setText(String.format("签到时间: %s", TimeUtil.dateYMDHM(System.currentTimeMillis())));
        // initImagePicker must run during setup because onActivityResult uses selectPhotoUtil
        // without a null check.
        initLocation();
        initImagePicker();
        initRv();
        initLoading();
    }

    /**
     * One horizontal progress dialog serves both compression and upload; cancelling it disposes
     * the running upload.
     */
    private void initLoading() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在压缩并上传文件");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Disposing an already disposed or missing subscription is skipped.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    private void initLocation() {
        //定位
        locationUtil = new LocationUtil(BaseApp.getInstance());
        locationUtil.setOnLocationChangeListener(new LocationUtil.OnLocationChangeListener() {
            @Override
            public void onChange(AMapLocation amapLocation) {
                // The address text also acts as state: createAddParams refuses to submit while it
                // shows the locating or failure text.
                tvAddress.setText(String.format("%s", amapLocation.getAddress()));
            }

            @Override
            public void onFail(AMapLocation amapLocation) {
                Logger.e(amapLocation.getErrorInfo());
                // This text blocks submission until a later relocation succeeds; updates stop
                // until relocation is clicked again.
                tvAddress.setText("定位失败");
                locationUtil.stopLocation();
            }
        });
        // Relocation clicks are throttled: the first click in each 2-second window restarts
        // location, and later clicks in that window are dropped.
        locationUtil.startLocation();
        //重新定位, 2秒内只响应一次点击
        RxView.clicks(tvRelocation)
                .throttleFirst(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Puts the address into the in-progress state that createAddParams treats
                        // as not ready.
                        tvAddress.setText("正在定位...");
                        locationUtil.startLocation();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only reached if the click stream emits an error.
                        ToastUtil.showToast("点击过快");
                    }
                });

    }

    @OnClick({R.id.tv_re_location, R.id.tv_check_in, R.id.ll_work_type, R.id.ll_project_name, R.id.ll_ww_company})
    public void onClick(View view) {
        switch (view.getId()) {
            // Does nothing here; relocation is handled by the throttled subscription in
            // initLocation.
            case R.id.tv_re_location:

                break;

            case R.id.ll_project_name:
                FilterProjectActivity.start(mContext);

                break;

            // Checks run in order and stop at the first failure: outside-unit head count typed
            // with no unit chosen, work type still on its placeholder, no project, then
            // createAddParams, which also rejects an unfinished or failed location. For example,
            // typing 3 people with the unit still showing "尚未选择" stops at the first check.
            case R.id.tv_check_in:

//                做判空
                if (etWwCompanyPeople.getText().length() > 0 && tvWwCompany.getText().toString().contains("尚未选择")) {
                    ToastUtil.showToast("输入了外委单位人数但是没有选择外委单位");
                    return;
                }
                if (tvWorkType.getText().toString().contains("点击选择")) {
                    ToastUtil.showToast("请选择工作性质");
                    return;
                }
                if (project_item == null) {
                    ToastUtil.showToast("请选择项目名称");
                    return;
                }
                if (!createAddParams()) {
                    return;
                }
                // The presenter's showLoading, addSuccess or addFail callbacks drive the dialog
                // and the outcome.
                mPresenter.addCheckIn(params);
                break;

            case R.id.ll_ww_company:
                SelectWwCompanyActivity.start(mContext);
                break;

            case R.id.ll_work_type:
                showSelectWorkTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Shows photos in a 4-column grid backed by imgList.
     */
    private void initRv() {
        imageAdapter = new ImageAdapter();
        rvPhoto.setAdapter(imageAdapter);
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                // Marks the next upload as type "1" so refreshAdapter adds it to the grid.
                mCurrentType = "1";
                photoDialog.show();
            }
        });

        imageAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                // These values are read later by the confirm handler and by showDeleteContent, so
                // they must be stored before the dialog is shown.
                mCurrentDeleteUrl = url;
                mCurrentPosition = position;
                mCurrentId = id;
                mCurrentType = "1";
                showDeleteDialog();
            }
        });

        // Starts empty; uploads insert at index 0 and deletes remove by position.
        imgList = new ArrayList<>();
        imageAdapter.setNewData(imgList);
    }

    /**
     * Confirm dialog for the photo stored by the delete listener; only the positive button calls
     * the presenter.
     */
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
                        // A non-zero id is sent as its decimal string, for example 57 becomes
                        // "57".
                        if (mCurrentId != 0) {
                            mPresenter.deleteFile(String.valueOf(mCurrentId));
                        } else {
                            //  attachId为0 就用url 删除
                            mPresenter.deleteFile(String.valueOf(mCurrentDeleteUrl));
                        }
                    }
                }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 初始化图片选择
     */
    private void initImagePicker() {
//        初始化 图片选择器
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
        // The dialog buttons read selectPhotoUtil only when clicked, so creating it after the
        // dialog is fine.
        selectPhotoUtil = new SelectPhotoUtil(mContext);

    }

    /**
     * The checked item starts at mCurrentWorkTypeIndex, so reopening shows the last choice; the
     * label itself, not the index, goes into the view and later into the type parameter.
     */
    private void showSelectWorkTypeDialog() {
        String[] work_type_args = {"低压", "高压", "土建", "试验", "其他"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("工作性质")
                .setSingleChoiceItems(work_type_args, mCurrentWorkTypeIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCurrentWorkTypeIndex = which;
                        // For example which = 1 stores index 1 and shows "高压", which replaces the
                        // placeholder that blocks submit.
                        tvWorkType.setText(work_type_args[which]);
                    }
                })
                .setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Every result, including project and company picks, is handed to selectPhotoUtil with this
     * activity as callback before the request code is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//      处理从图片库或者相机的回调
        selectPhotoUtil
                .setData(data)
                .setRequestCode(requestCode)
                .setLimit(true)
                .setResultCode(resultCode)
                .setSelectCallback(this);

        if (requestCode == PROJECT_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                // Keeps the returned project for both display and createAddParams.
                project_item = data.getParcelableExtra("project_item");
                setProjectInfo(project_item);
            }
        } else if (requestCode == COMPANY_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String companyName = data.getStringExtra("company_name");
                    // The unit name shown here is later sent as the company id in
                    // bsCheckinWwString.
                    tvWwCompany.setText(companyName);
                }
            }

        }
    }

    /**
     * Fills the project fields from the chosen item; creator and company come from the stored
     * login preferences, not from the project.
     */
    private void setProjectInfo(FilterProjectBean.DataBean project_item) {
        tvProjectName.setText(project_item.getName());
        tvMissionName.setText(project_item.getTaskName());
        tvWorkTicket.setText(StringUtil.getWorkTicketType(project_item.getWorkTicketType()));
        tvRiskLevel.setText(StringUtil.getRiskLevel(project_item.getRiskLevel()));
        tvCreateName.setText(SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));
        tvCompany.setText(SPUtils.getInstance(mContext, "sp_login").getString("company", ""));

    }

    /**
     * 上传文件
     */
    private void uploadFile(String path, final String bsType) {
        // Sends one file and parses the response body as an array of upload results. Each entry
        // becomes an attachment carrying mCurrentType and bsType, is appended to
        // attachmentBeanList and is passed to refreshAdapter; the progress dialog closes after the
        // loop or on failure.
        disposable = RetrofitClient.getInstance()
                .upLoadFile("https://upload.example/api/attachment/upload.do",
                        new File(path),
                        new FileUploadObserver<ResponseBody>() {
                            @Override
                            public void onUpLoadSuccess(ResponseBody responseBody) throws IOException {

                                // The response body can be read only once, so it is parsed in this
                                // single call.
                                UpLoadFileBean[] upLoadFileBean = new Gson().fromJson(responseBody.string(), UpLoadFileBean[].class);

                                for (UpLoadFileBean bean : upLoadFileBean) {

                                    // The attachment list records every uploaded file, whatever
                                    // its bsType, for bsAttachmentString at submit time.
                                    CheckOutDetailBean.DataBean.AttachmentBean attachmentBean = new CheckOutDetailBean.DataBean.AttachmentBean();
//                                拼接 type/path
                                    attachmentBean.setType(mCurrentType);

                                    attachmentBean.setUrl(bean.getFileUrl());
                                    attachmentBean.setBsType(bsType);
                                    attachmentBeanList.add(attachmentBean);
                                    refreshAdapter(bsType, mCurrentType, attachmentBean);
                                }
                                progressDialog.dismiss();

                            }

                            @Override
                            public void onUpLoadFail(Throwable e) {
                                Logger.e(e.getMessage());
                                progressDialog.dismiss();
                                ToastUtil.showToast("上传文件失败,请稍后再试");
                            }

                            @Override
                            public void onProgress(int progress, long total) {
                                // Drives the horizontal progress bar with the value the upload
                                // observer reports.
                                progressDialog.setProgress(progress);
                            }
                        });
    }

    /**
     * @param bsType 1 附件
     * @param type   1
     */
    private void refreshAdapter(String bsType, String type, CheckOutDetailBean.DataBean.AttachmentBean attachment) {
        // bstype 中 1 添加到data 的list 中
        if (bsType.equals("1")) {
            // Only bsType "1" with type "1" reaches the grid; other values are recorded in
            // attachmentBeanList but not shown.
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(attachment.getUrl());
            imageBean.setType(attachment.getType());
            switch (type) {
                case "1":
                    // Inserting at index 0 keeps the newest photo first and shifts the positions
                    // of the earlier ones.
                    imageAdapter.addData(0, imageBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared record of uploaded files: uploadFile appends, showDeleteContent removes by url, and
     * createAddParams serializes it.
     */
    private List<CheckOutDetailBean.DataBean.AttachmentBean> attachmentBeanList = new ArrayList<>();

    /**
     * 封装数据
     *
     * @return 定位尚未结束或定位失败时返回false
     */
    private boolean createAddParams() {

        // A fresh map each call means a refused attempt leaves no partial values behind for the
        // next one.
        params = new HashMap<>();

//      主要是项目名称 更改了的参数
        params.put("prjNo", project_item.getPrjNo());
        params.put("workplanId", project_item.getWorkplanId());
        params.put("prjId", project_item.getId());
        params.put("sysOrgName", SPUtils.getInstance(mContext, "sp_login").getString("sysOrgName", ""));
        params.put("createBy", SPUtils.getInstance(mContext, "sp_login").getString("user_id", ""));
        params.put("sysOrgCode", SPUtils.getInstance(mContext, "sp_login").getString("sysOrgCode", ""));
        params.put("createName", SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));

        params.put("projectName", project_item.getName());
        params.put("taskName", project_item.getTaskName());
        params.put("workTicketType", project_item.getWorkTicketType());
        params.put("riskLevel", project_item.getRiskLevel());
        // buildOrgCode and sysCompanyCode both take the stored sysComCode value.
        params.put("buildOrgCode", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        //业务单元
        params.put("sysCompanyCode", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        params.put("personNum", etCompanyPeople.getText().toString().trim());
        params.put("createDate", TimeUtil.dateYMDHM(System.currentTimeMillis()));
        // Coordinates are read from locationUtil at submit time, not when the address text was
        // set.
        params.put("longitude", String.valueOf(locationUtil.getLongitude()));
        params.put("latitude", String.valueOf(locationUtil.getLatitude()));

        // Matches the texts set while locating and on failure; either one returns false, and
        // onClick then sends nothing.
        if (tvAddress.getText().toString().contains("正在定位") || tvAddress.getText().toString().contains("定位失败")) {
            ToastUtil.showToast("请等待定位结束再进行提交");
            return false;
        } else {
            params.put("address", tvAddress.getText().toString());

            params.put("toolCar", etToolCar.getText().toString().trim());
            params.put("workCar", etWorkCar.getText().toString().trim());
            //安管人员数
            params.put("security", etSecurity.getText().toString().trim());
            // Sends the chosen label text, for example "土建", rather than its index.
            params.put("type", tvWorkType.getText().toString().trim());


//      主要是项目名称 未更改的参数
            params.put("checkInType", "1");

//      签到状态中安全检查内容通过数组传输
            JSONArray question = new JSONArray();
            // Wraps the question template string resource as a one-element JSON array; if putting
            // it fails, the array stays empty and "[]" is sent.
            JSONObject jsonObject = new JSONObject();
            try {
                String temp = mContext.getResources().getString(R.string.check_in_question);
                jsonObject.put("questionTemplate", temp);
                question.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("bsCheckQuestionString", question.toString());

            // This list holds at most one entry; it serializes to "[]" while the unit still shows
            // its placeholder.
            List<WwCompanyBean> companyBeanList = new ArrayList<>();
            WwCompanyBean wwCompanyBean = new WwCompanyBean();
            wwCompanyBean.setCompanyId(tvWwCompany.getText().toString().trim());
            wwCompanyBean.setPersonNum(etWwCompanyPeople.getText().toString().trim());
            // 选了外委单位才提交
            if (!tvWwCompany.getText().toString().contains("尚未选择")) {
                companyBeanList.add(wwCompanyBean);
            }
            params.put("bsCheckinWwString", new Gson().toJson(companyBeanList));

            // Every attachment still recorded after deletions is sent.
            params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));

            Logger.d(params);
        }
        return true;
    }

    @Override
    public void showLoading() {
        // Called by the presenter while a check-in is being sent; addSuccess, addFail and
        // showError dismiss it.
        dialogUtil.show();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        dialogUtil.dismiss();
    }

    /**
     * Returns RESULT_OK to the activity that opened this screen through start, then closes.
     */
    @Override
    public void addSuccess(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Closes the deleting dialog that showDeleteLoading opened and leaves the grid unchanged.
     */
    @Override
    public void deleteFail(String msg) {
        ToastUtil.showToast("删除失败");
        deleteDialog.dismiss();
    }

    /**
     * Builds a new non-cancellable dialog for each delete, stored so the result callbacks can
     * dismiss it.
     */
    @Override
    public void showDeleteLoading() {
        deleteDialog = new DialogUtil(new WeakReference<>(mContext))
                .setMessage("正在删除")
                .setCancleable(false)
                .setCanTouchOutsideCancel(false);
        deleteDialog.show();
    }

    @Override
    public void showDeleteContent(BaseBean baseBean) {
        deleteDialog.dismiss();
        // Only status "0000" removes the photo, first from the grid at the stored position and
        // then from the attachment record by url; any other status shows the server's user
        // message.
        if (baseBean.getStatusCode().equals("0000")) {
            switch (mCurrentType) {
                case "1":
                    imgList.remove(mCurrentPosition);
                    imageAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                default:
                    break;
            }
            //         在文件集合中清除url 一致的位置
            for (int i = 0; i < attachmentBeanList.size(); i++) {
                // Entries are matched by url, since the grid position does not correspond to
                // positions in attachmentBeanList.
                if (mCurrentDeleteUrl.equals(attachmentBeanList.get(i).getUrl())) {
                    attachmentBeanList.remove(attachmentBeanList.get(i));
                }
            }
        } else {
            ToastUtil.showToast("删除失败:" + baseBean.getUserMsg());
        }
    }

    @Override
    public void addFail(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location helper and cancels any upload still running.
        locationUtil.destroyLocation();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void takePhotoSuccess(String imgUrl) {
        // Compresses the chosen image with Luban before upload; onStart opens the progress dialog,
        // and its success path uploads the compressed file with bsType "1".
        Luban.with(mContext).load(new File(imgUrl)).setCompressListener(new OnCompressListener() {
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
                // Closes the progress dialog opened in onStart, since no upload will follow.
                progressDialog.dismiss();
                ToastUtil.showToast("图片压缩失败,请重试");
            }
        }).launch();
    }

    @Override
    public void takePhotoFail() {
        // The selector reported that no usable image was obtained, so nothing is compressed or
        // uploaded.
        ToastUtil.showToast("获取图片失败");
    }

    @Override
    public void overstepLimitSize(long size) {

    }
}
