/*
 * Builds and submits a corrective and preventive notice form: the user picks a project, a
 * rectification type, a responsible person and a deadline, writes a problem description, and
 * attaches photos and voice recordings. Each photo is compressed and uploaded, and each recording
 * is uploaded once the record service reports its file. Every successful upload adds an attachment
 * entry to a shared list and a row to an image or record adapter, and deletions remove both. On
 * submit, the checked fields plus that list, serialized to JSON, go into one params map that the
 * presenter posts under the tag "build". Presenter callbacks drive the loading dialogs and close
 * the screen with RESULT_OK on success.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.net.file_upload.FileUploadObserver;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.ServicesUtils;
import com.google.gson.Gson;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.SelectPhotoUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.ImageAdapter;
import com.ixsator.dianjianbao.common.ImageBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter.RecordAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.RecordBean;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.RectificationBean;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person.RectificationPersonActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.add_sui_shou_pai.UpLoadFileBean;
import com.ixsator.dianjianbao.service.RecordService;
import com.ixsator.dianjianbao.utils.AudioPlayer;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts both as the presenter's view and as the callback target of SelectPhotoUtil. It receives
 * recording paths through EventBus, so it must stay registered between initEventAndData and
 * onDestroy.
 */
public class CreateInformActivity extends BaseActivity<CreateInformPresenter> implements CreateInformContract.ICreateInformView, SelectPhotoUtil.SelectPhotoCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    /**
     * Rectification type sent as informType: 0 until a radio button is chosen, then 1 safe, 2
     * quality or 3 progress; submit is refused while it is 0.
     */
    private int type = 0;
    private ImageAdapter imgAdapter;
    private List<ImageBean> imgUrls = new ArrayList<>();
    private SelectPhotoUtil selectPhotoUtil;
    private RxPermissions rxPermissions;
    private ProgressDialog progressDialog;
    private TextView tvRecordStatus;
    /**
     * True from the moment the record service is bound after permission is granted until the
     * footer is tapped again; onDestroy also checks it to decide whether to unbind.
     */
    private boolean isRecord;
    private RecordAdapter recordAdapter;
    private List<RecordBean> recordUrls = new ArrayList<>();
    private AlertDialog photoDialog;
    private String sysComCode,
            mPrjId, account, name;
    /**
     * Only the most recent upload is held here, so cancelling the progress dialog or destroying
     * the screen disposes only that one.
     */
    private Disposable disposable;
    /**
     * Every uploaded file adds an entry here, and deleteSuccess drops entries by URL; at submit
     * the whole list is sent as the JSON string bsAttachmentString.
     */
    private List<CheckOutDetailBean.DataBean.AttachmentBean> attachmentBeanList = new ArrayList<>();
    /**
     * 当前删除的文件的ID
     */
    private int mCurrentId;
    /**
     * 当前删除的文件的位置
     */
    private int mCurrentPosition;
    private DialogUtil deleteDialog, createDialog;
    private AudioPlayer audioPlayer;
    /**
     * 当前删除的文件的url
     */
    private String mCurrentDeleteUrl,
            /**
             * 当前删除的文件的bsType  1：图片，2：录音
             */
            mCurrentBsType;
    /**
     * Replaced by recordAudio on each recording start; the same instance must later be passed to
     * unbind.
     */
    private ServiceConnection conn;
    /**
     * 表单参数
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Starts the form for a result with request code 22 and no extras, so the project fields and
     * params start empty until a project is chosen.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, CreateInformActivity.class);
        context.startActivityForResult(starter, 22);
    }

    /**
     * Starts the form pre-filled with a project id, task name and project name, and not for a
     * result.
     */
    public static void start(Context context, String id, String taskName, String projectName) {
        Intent starter = new Intent(context, CreateInformActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("taskName", taskName);
        starter.putExtra("projectName", projectName);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_inform;
    }

    @Override
    protected CreateInformPresenter getCorePresenter() {
        return new CreateInformPresenter(mContext, this);
    }

    /**
     * EventBus registration comes first so recording paths can be received. The photo dialog,
     * adapters and progress dialog are all built here, before any click or upload callback can
     * reach them.
     */
    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        setUpToolbar(toolbar, "发起纠正预防通知单");
        sysComCode = StringUtil.getSysComCode(mContext);
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        name = SPUtils.getInstance(mContext, "sp_login").getString("real_name", "");
        initFromAjCheckOut();
        rxPermissions = new RxPermissions(mContext);
        initImagePicker();
        initRv();
        initLoading();
        // Maps the checked radio button to type; any other id leaves the previous value.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_safe:
                        type = 1;
                        break;
                    case R.id.rb_quality:
                        type = 2;
                        break;
                    case R.id.rb_progress:
                        type = 3;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The horizontal bar runs from 0 to 100 and is fed by upload progress. Cancelling it with back
     * disposes the running upload, so no later success or failure callback arrives for it.
     */
    private void initLoading() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCanceledOnTouchOutside(false);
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
     * Copies the launch extras into params and the header views. The id also becomes mPrjId, which
     * the person picker needs; absent extras yield null strings and empty text.
     */
    private void initFromAjCheckOut() {
        String id = getIntent().getStringExtra("id");
        String projectName = getIntent().getStringExtra("projectName");
        String taskName = getIntent().getStringExtra("taskName");
        mPrjId = id;
        params.put("projectName", projectName);
        params.put("projectId", id);
        params.put("taskName", taskName);
        tvProjectName.setText(projectName);
        tvTaskName.setText(taskName);
    }

    /**
     * Adds the remaining fields to params, which already holds the project, person and date
     * entries set by earlier pickers, then submits under the tag "build" that the create dialog's
     * cancel listener uses. informStatus is always "1", and the attachment list is serialized at
     * this moment, so later uploads are not included.
     */
    private void initParams() {
        params.put("createBy", account);
        params.put("createName", name);
        params.put("problem", etRemark.getText().toString().trim());
        params.put("informType", String.valueOf(type));
        params.put("informStatus", "1");
        params.put("sysCompanyCode", sysComCode);
        params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));
        Logger.d(params);
        mPresenter.createInForm("build", params);
    }

    /**
     * The image grid has three columns and nested scrolling off so both lists scroll with the
     * page; the record list shows uploaded recordings plus a footer that starts and stops
     * recording.
     */
    private void initRv() {
        imgAdapter = new ImageAdapter(false);
        rvPic.setNestedScrollingEnabled(false);
        rvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPic.setAdapter(imgAdapter);
        imgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                // The add tile always offers the camera-or-gallery dialog; its type argument is
                // not used.
                photoDialog.show();
            }
        });
        imgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                // The id, position and URL are stored for the confirm button and deleteSuccess.
                // Setting mCurrentBsType after show still works, because the dialog only reads it
                // once the user confirms.
                mCurrentId = id;
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                showDeleteDialog();
                mCurrentBsType = "1";
            }
        });
        imgAdapter.setNewData(imgUrls);

        recordAdapter = new RecordAdapter();
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setAdapter(recordAdapter);
        audioPlayer = new AudioPlayer();
        recordAdapter.setOnRecordClickListener(new RecordAdapter.OnRecordClickListener() {
            @Override
            public void onClick(int position, ProgressBar pb, String url) {
                // The player is handed this row's progress bar before playing, so progress shows
                // on the row that was tapped.
                audioPlayer.setProgressBar(pb);
                audioPlayer.playUrl(url);
            }
        });

        recordAdapter.setOnRecordPauseClickListener(new RecordAdapter.OnRecordPauseClickListener() {
            @Override
            public void onClick() {
                audioPlayer.pause();
            }
        });

        recordAdapter.setOnRecordStopClickListener(new RecordAdapter.OnRecordStopClickListener() {
            @Override
            public void onClick() {
                audioPlayer.stop();
            }
        });

        recordAdapter.setOnRecordDeleteClickListener(new RecordAdapter.OnRecordDeleteClickListener() {
            @Override
            public void onClick(int position, int id, String url) {
                // Same bookkeeping as the image delete, with bsType "2" so deleteSuccess removes
                // from the record list.
                showDeleteDialog();
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentBsType = "2";
            }
        });
        recordAdapter.setNewData(recordUrls);
        // Inflated against the list's parent for layout params but not attached; the adapter
        // attaches it as a footer below all recordings.
        View footer = LayoutInflater.from(mContext).inflate(R.layout.layout_record_footer, (ViewGroup) rvRecord.getParent(), false);
        tvRecordStatus = footer.findViewById(R.id.tv_record_status);
        footer.findViewById(R.id.ll_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer toggles: the first tap starts recording through recordAudio, and the
                // second clears isRecord and unbinds the service if it is still running. The file
                // path then reaches recordUrl as an event.
                if (isRecord) {
                    isRecord = false;
                    if (ServicesUtils.isServiceRunning(mContext, "com.ixsator.dianjianbao.service.RecordService")) {
                        ServicesUtils.unbindService(mContext, conn);
                    }
                } else {
                    recordAudio();
                }
            }
        });
        recordAdapter.addFooterView(footer);
    }

    /**
     * A fresh no-op ServiceConnection is stored in conn so the same object can be unbound later.
     * The service is bound, and isRecord set, only after RECORD_AUDIO is granted; a refusal just
     * shows a toast.
     */
    private void recordAudio() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            isRecord = true;
                            ToastUtil.showToast("正在录音");
                            // While recording, the footer label changes to the tap-to-upload text;
                            // refreshAdapter puts back the record label after the upload succeeds.
                            tvRecordStatus.setText("点击上传");
                            ServicesUtils.bindService(mContext, "com.ixsator.dianjianbao.service.RecordService", conn, Context.BIND_AUTO_CREATE);
                        } else {
                            ToastUtil.showToast("您禁止了录音权限，无法使用录音功能");
                        }
                    }
                });
    }

    /**
     * Asks for confirmation and then deletes the file recorded in the mCurrent fields; the outcome
     * comes back through showDeleteLoading, deleteSuccess or deleteFail.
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
                        // A nonzero id deletes by server id; an id of 0 falls back to deleting by
                        // the stored URL string.
                        if (mCurrentId != 0) {
                            mPresenter.deleteFile(String.valueOf(mCurrentId));
                        } else {
                            mPresenter.deleteFile(String.valueOf(mCurrentDeleteUrl));
                        }
                    }
                })
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Builds the camera-or-gallery dialog once and reuses it. The picked image returns through
     * onActivityResult and then takePhotoSuccess.
     */
    private void initImagePicker() {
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
        selectPhotoUtil = new SelectPhotoUtil(mContext);
    }

    @OnClick({R.id.ll_project_name, R.id.ll_contact, R.id.ll_date, R.id.tv_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_project_name:
                // The project picker is expected to answer with request code 51, and the person
                // picker below with 41, both handled in onActivityResult.
                FilterProjectActivity.start(mContext);
                break;
            case R.id.ll_contact:
                RectificationPersonActivity.start(mContext, mPrjId);
                break;
            case R.id.ll_date:
                Calendar now = Calendar.getInstance();
                // Opens on today's date; Calendar.MONTH is zero-based, as the picker expects.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Builds two forms of the date. For year Y, monthOfYear 2 and day
                                // 5, params gets "Y-03-05" with zero padding, while the label
                                // shows "Y/3/5" without padding.
                                int i = monthOfYear + 1;
                                String month;
                                if (i < 10) month = "0" + i;
                                else month = "" + i;

                                String s = dayOfMonth < 10 ? String.format("0%s", dayOfMonth) : String.format("%s", dayOfMonth);
                                params.put("informDate", String.format("%s-%s-%s", year, month, s));
                                tvDate.setText(String.format("%s/%s/%s", year, i, dayOfMonth));
                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getFragmentManager(), "informDate");
                break;
            case R.id.tv_create:
                // Runs the checks in order and toasts only the first that fails. The person check
                // compares the label with its placeholder text, and the deadline check treats a
                // label still containing "年" as unset; a date chosen in the picker never contains
                // it.
                if (tvProjectName.getText().length() == 0) {
                    ToastUtil.showToast("请选择项目");
                } else if (type == 0) {
                    ToastUtil.showToast("请选择整改类型");
                } else if (etRemark.getText().length() == 0) {
                    ToastUtil.showToast("请输入问题描述");
                } else if (tvContactName.getText().equals("请选择整改人")) {
                    ToastUtil.showToast("还未选择整改人");
                } else if (tvDate.getText().toString().contains("年")) {
                    ToastUtil.showToast("请选择整改期限");
                } else {
                    initParams();
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus subscriber for a finished recording: it shows the progress dialog and uploads the
     * path as bsType "2", and also sets mCurrentBsType to "2".
     */
    @Subscribe
    public void recordUrl(RecordService.FilePath filePath) {
        progressDialog.setMessage("正在上传录音");
        progressDialog.show();
        mCurrentBsType = "2";
        uploadFile(filePath.getPath(), "2");
    }


    /**
     * Every result is first handed to selectPhotoUtil with this activity as callback, which can
     * lead to takePhotoSuccess or takePhotoFail. Request codes 51 and 41 are then handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selectPhotoUtil
                .setData(data)
                .setRequestCode(requestCode)
                .setLimit(true)
                .setResultCode(resultCode)
                .setSelectCallback(this);
        // 51：选择项目，41：选择整改人
        if (requestCode == 51) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Replaces the project entries in params and mPrjId, so a later person pick is
                    // scoped to the newly chosen project.
                    FilterProjectBean.DataBean project_item = data.getParcelableExtra("project_item");
                    params.put("projectName", project_item.getName());
                    params.put("projectId", project_item.getId());
                    params.put("taskName", project_item.getTaskName());//   项目项
                    mPrjId = project_item.getId();
                    setProjectInfo(project_item);
                }
            }
        } else {
            if (requestCode == 41 && resultCode == RESULT_OK) {
                // Stores the chosen person's id as informTo and name as informName, and shows the
                // name in place of the placeholder the submit check looks for.
                RectificationBean rectificationBean = data.getParcelableExtra("rectificationBean");
                tvContactName.setText(rectificationBean.getName());
                params.put("informTo", rectificationBean.getId());
                params.put("informName", rectificationBean.getName());
            }
        }
    }

    /**
     * Uploads one file and keeps its Disposable for cancellation. The reply is parsed as a JSON
     * array, and each element becomes an attachment of type "1" with the given bsType, which is
     * added to attachmentBeanList and inserted into the matching adapter. Progress, success and
     * failure all drive the shared progressDialog.
     */
    private void uploadFile(String path, final String bsType) {
        progressDialog.setMessage(String.format("正在上传%s", bsType.equals("1") ? "图片" : "录音"));
        disposable = RetrofitClient.getInstance().upLoadFile("https://app.example/api/attachment/upload.do", new File(path), new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) throws IOException {
                // The response body can be read only once, so the whole array is parsed from this
                // single string.
                UpLoadFileBean[] upLoadFileBean = new Gson().fromJson(responseBody.string(), UpLoadFileBean[].class);
                for (UpLoadFileBean bean : upLoadFileBean) {
                    CheckOutDetailBean.DataBean.AttachmentBean attachmentBean = new CheckOutDetailBean.DataBean.AttachmentBean();
                    attachmentBean.setType("1");
                    attachmentBean.setUrl(bean.getFileUrl());
                    attachmentBean.setBsType(bsType);
                    attachmentBeanList.add(attachmentBean);
                    refreshAdapter(attachmentBean, bsType);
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
            public void onProgress(int progress, long contentLength) {
                progressDialog.setProgress(progress);
            }
        });
    }

    /**
     * Inserts at position 0, so the newest file appears first; bsType "1" goes to the image grid
     * and "2" to the record list, which also puts back the record label on the footer.
     */
    private void refreshAdapter(CheckOutDetailBean.DataBean.AttachmentBean attachmentBean, String bsType) {
        switch (bsType) {
            case "1":
                ImageBean imageBean = new ImageBean();
                imageBean.setUrl(attachmentBean.getUrl());
                imageBean.setType(attachmentBean.getType());
                imgAdapter.addData(0, imageBean);
                break;
            case "2":
                tvRecordStatus.setText("点击录音");
                RecordBean recordBean = new RecordBean();
                recordBean.setUrl(attachmentBean.getUrl());
                recordBean.setType(attachmentBean.getType());
                recordAdapter.addData(0, recordBean);
                recordAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void setProjectInfo(FilterProjectBean.DataBean item) {
        tvProjectName.setText(item.getName());
        tvTaskName.setText(item.getTaskName());
    }

    @Override
    public void showDeleteLoading() {
        // Not cancellable, so the dialog stays until deleteSuccess or deleteFail dismisses it.
        deleteDialog = new DialogUtil(new WeakReference<>(mContext))
                .setMessage("正在删除")
                .setCancleable(false)
                .setCanTouchOutsideCancel(false);
        deleteDialog.show();
    }

    @Override
    public void createSuccess() {
        // Reports RESULT_OK, which only the caller that used request code 22 receives, then closes
        // the form.
        createDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCreateLoading() {
        // Cancelling the dialog removes the presenter's "build" disposable, so the create request
        // is dropped and neither createSuccess nor createFail follows.
        createDialog = new DialogUtil(new WeakReference<Context>(mContext))
                .setMessage("正在发起整改通知单")
                .setCancleable(true)
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mPresenter.removeDisposableByTag("build");
                        dialog.dismiss();
                        ToastUtil.showToast("请求已取消");
                    }
                });
        createDialog.show();
    }

    @Override
    public void createFail(String msg) {
        ToastUtil.showToast(msg);
        // Only the toast is shown, and the form stays open with its params intact so the user can
        // submit again.
        createDialog.dismiss();
    }

    @Override
    public void deleteSuccess() {
        // Uses the mCurrent fields set when delete was tapped: mCurrentBsType picks the list, and
        // the entry at mCurrentPosition is removed from imgUrls or recordUrls with a matching
        // removal notice.
        deleteDialog.dismiss();
        switch (mCurrentBsType) {
            case "1":
                imgUrls.remove(mCurrentPosition);
                imgAdapter.notifyItemRemoved(mCurrentPosition);
                break;
            case "2":
                recordUrls.remove(mCurrentPosition);
                recordAdapter.notifyItemRemoved(mCurrentPosition);
                break;
            default:
                break;
        }
        // Drops attachment entries whose URL equals the deleted file's URL, so they are not sent
        // at the next submit.
        for (int i = 0; i < attachmentBeanList.size(); i++) {
            if (mCurrentDeleteUrl.equals(attachmentBeanList.get(i).getUrl())) {
                attachmentBeanList.remove(attachmentBeanList.get(i));
            }
        }

    }

    @Override
    public void deleteFail(String msg) {
        ToastUtil.showToast(msg);
        deleteDialog.dismiss();
    }

    /**
     * Unregisters from EventBus, stops playback, unbinds the record service if recording is still
     * on, and disposes any upload still running so its callbacks cannot touch this activity's
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (isRecord) {
            ServicesUtils.unbindService(mContext, conn);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    /**
     * Compresses the picked image before uploading it as bsType "1". The progress dialog opens
     * when compression starts and is closed either by the upload's callbacks or by a compression
     * error.
     */
    @Override
    public void takePhotoSuccess(String imgUrl) {
        Luban.with(mContext)
                .load(new File(imgUrl))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(String.format("正在压缩上传%s", "图片"));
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
     * A failed pick leaves the form unchanged and shows no message.
     */
    @Override
    public void takePhotoFail() {

    }

    /**
     * An image over the size limit is ignored here without a message.
     */
    @Override
    public void overstepLimitSize(long size) {

    }

}
