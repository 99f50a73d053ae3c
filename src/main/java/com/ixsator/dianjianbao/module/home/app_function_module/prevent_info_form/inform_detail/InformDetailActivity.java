/*
 * Shows one corrective and preventive notice by id, and lets the user reply to it, attach photos,
 * or confirm or send back the fix. initEventAndData reads the intent extras and builds the photo
 * picker, lists and upload dialog, then asks the presenter for the detail, which comes back
 * through addInformDetail, showContent or showError. Photos go from the picker dialog through
 * SelectPhotoUtil and onActivityResult to takePhotoSuccess, are compressed by Luban, then uploaded
 * by uploadFile into attachmentBeanList and the change grid. Each submit rebuilds params,
 * serializing attachmentBeanList at that moment, so only uploads finished before the tap are sent.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.net.file_upload.FileUploadObserver;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.google.gson.Gson;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.SelectPhotoUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.ImageAdapter;
import com.ixsator.dianjianbao.common.ImageBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter.RecordAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.RecordBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.add_sui_shou_pai.UpLoadFileBean;
import com.ixsator.dianjianbao.utils.AudioPlayer;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class InformDetailActivity extends BaseActivity<InformDetailPresenter> implements InformDetailContract.IInformDetailView, SelectPhotoUtil.SelectPhotoCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rv_changePhoto)
    RecyclerView rvChangePhoto;
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.ll_just)
    LinearLayout llJust;
    @BindView(R.id.et_just)
    EditText etJust;
    private ImageAdapter imageAdapter;
    private RecordAdapter recordAdapter;
    private ReplyAdapter replyAdapter;
    private ImageAdapter changeImgAdapter;
    private String id;
    private AudioPlayer audioPlayer;
    private AlertDialog photoDialog;
    private SelectPhotoUtil selectPhotoUtil;
    private static final String SERVICE_HOST_URL = "https://upload.example/api/attachment/upload.do";
    private List<CheckOutDetailBean.DataBean.AttachmentBean> attachmentBeanList = new ArrayList<>();
    private CompositeDisposable disposable = new CompositeDisposable();
    private List<ImageBean> imgUrls = new ArrayList<>();
    private Map<String, String> params;
    private ProgressDialog progressDialog;
    private String mCurrentDeleteUrl;
    private int mCurrentPosition;
    private String account;
    private DialogUtil deleteDialog;
    private boolean canEdit;
    private String createName;
    private boolean isCreatePerson;
    private DialogUtil updateDialog;

    /**
     * Opens the detail with request code 23 so the caller gets the RESULT_OK set in updateSuccess;
     * canEdit decides whether the change section is built, and isCreatePerson whether the confirm
     * section stays.
     */
    public static void start(Activity context, String id, boolean canEdit, boolean isCreatePerson) {
        Intent starter = new Intent(context, InformDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("canEdit", canEdit);
        starter.putExtra("isCreatePerson", isCreatePerson);
        context.startActivityForResult(starter, 23);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inform_detail;
    }

    @Override
    protected InformDetailPresenter getCorePresenter() {
        return new InformDetailPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "回复纠正预防通知单");
        // The extras must be read before initRv, which checks canEdit to decide whether to create
        // changeImgAdapter.
        id = getIntent().getStringExtra("id");
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        isCreatePerson = getIntent().getBooleanExtra("isCreatePerson", false);
        // An empty string when no user id is stored; it is sent as the account on the detail
        // request and as createBy on updates.
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");

        initImagePicker();
        initRv();
        initLoading();
        // Builds a default params map once; each button handler builds it again so new attachments
        // and field values are picked up.
        initUpdateParams();

        mPresenter.getInformDetail(id, account);
    }

    /**
     * Called from showContent, so the sections are trimmed only after a successful load; a
     * non-editor loses the change section and a non-creator loses the confirm and reject section.
     */
    private void booleanShowContent() {
        if (!canEdit) {
            progressLayout.removeView(llChange);
        }
        if (!isCreatePerson) {
            progressLayout.removeView(llJust);
        }
    }

    /**
     * The dialog buttons only reach selectPhotoUtil when clicked, so creating it after the dialog
     * here is enough.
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

    /**
     * Sets up four lists: the notice's photos and recordings (read-only, no delete icon), the
     * reply history, and, only when canEdit is true, the editable grid of change photos.
     */
    private void initRv() {
        imageAdapter = new ImageAdapter(true);
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvPhoto.setNestedScrollingEnabled(false);
        rvPhoto.setAdapter(imageAdapter);
        imageAdapter.setShowDeleteIcon(false);

        recordAdapter = new RecordAdapter();
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setAdapter(recordAdapter);
        recordAdapter.setShowDeleteIcon(false);
        audioPlayer = new AudioPlayer();
        recordAdapter.setOnRecordClickListener(new RecordAdapter.OnRecordClickListener() {
            @Override
            public void onClick(int position, ProgressBar pb, String url) {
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

        replyAdapter = new ReplyAdapter();
        rvReply.setLayoutManager(new LinearLayoutManager(mContext));
        rvReply.setNestedScrollingEnabled(false);
        rvReply.setAdapter(replyAdapter);

        if (canEdit) {
            changeImgAdapter = new ImageAdapter();
            rvChangePhoto.setAdapter(changeImgAdapter);
            rvChangePhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
            rvChangePhoto.setNestedScrollingEnabled(false);
            changeImgAdapter.setShowDeleteIcon(true);
            changeImgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
                @Override
                public void onClick(String type) {
                    photoDialog.show();
                }
            });
            changeImgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
                @Override
                public void onClick(int position, String url, int id) {
                    mCurrentDeleteUrl = url;
                    mCurrentPosition = position;
                    showDeleteDialog();
                }
            });
            // imgUrls is the list handed to this adapter, and deleteSuccess removes from it by
            // position.
            changeImgAdapter.setNewData(imgUrls);
        }
    }

    /**
     * Confirming asks the presenter to delete the remembered url; cancelling leaves the grid and
     * attachmentBeanList as they are.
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
                        mPresenter.deleteFile(mCurrentDeleteUrl);
                    }
                })
                .create();
        dialog.setCancelable(true);
        // Back can still close the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick({R.id.tv_update, R.id.tv_confirm, R.id.tv_re_just})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                // A zero-length remark shows a toast and sends no request.
                if (etRemark.getText().length() == 0) {
                    ToastUtil.showToast("请输入整改描述");
                    break;
                }
                // The reply keeps the defaults from initUpdateParams, contentType "1" and
                // informStatus "2", and adds the remark as content.
                initUpdateParams();
                params.put("content", etRemark.getText().toString().trim());
                mPresenter.updateInform(params);
                break;
            case R.id.tv_re_just:
                initUpdateParams();
                // Both creator actions send contentType "2" and differ only in informStatus: "1"
                // for sending back here, "0" for confirming below.
                params.put("contentType", "2");
                params.put("informStatus", "1");
                params.put("content", etJust.getText().toString().trim());
                mPresenter.updateInform(params);
                break;
            case R.id.tv_confirm:
                // For example, with no uploads the map sent is preventInformId, createBy,
                // createName, contentType "2", informStatus "0", content from etJust, and
                // bsAttachmentString "[]", since Gson writes an empty list that way.
                initUpdateParams();
                params.put("contentType", "2");
                params.put("informStatus", "0");
                params.put("content", etJust.getText().toString().trim());
                Logger.d(params);
                mPresenter.updateInform(params);
                break;
        }
    }

    /**
     * A new HashMap each time, so values from an earlier submit never carry over; the handlers
     * then overwrite keys with put.
     */
    private void initUpdateParams() {
        params = new HashMap<>();
        params.put("preventInformId", id);
        params.put("createBy", account);
        params.put("createName", SPUtils.getInstance(mContext, "sp_login").getString("real_name", ""));
        params.put("contentType", "1");
        params.put("informStatus", "2");
        // Serializes whatever uploads have finished so far; an upload still in progress is not
        // included.
        params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));
    }

    @Override
    public void showLoading() {
        // Once content is showing, later loading calls leave it visible instead of swapping in the
        // spinner.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
        booleanShowContent();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        // The error view's retry repeats the same detail request with the same id and account.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getInformDetail(id, account);
            }
        });
    }

    /**
     * Drops the deleted photo from the grid at the remembered position, then drops the attachment
     * with the same url from attachmentBeanList so the next submit no longer sends it.
     */
    @Override
    public void deleteSuccess() {
        // deleteDialog is the one created in showDeleteLoading for this delete.
        deleteDialog.dismiss();
        imgUrls.remove(mCurrentPosition);
        changeImgAdapter.notifyItemRemoved(mCurrentPosition);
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

    @Override
    public void showDeleteLoading() {
        // Not cancelable by back or an outside touch, so the user waits for deleteSuccess or
        // deleteFail to close it.
        deleteDialog = new DialogUtil(new WeakReference<>(mContext)).setMessage("正在删除")
                .setCancleable(false)
                .setCanTouchOutsideCancel(false);
        deleteDialog.show();
    }

    @Override
    public void addInformDetail(InformDetailBean.DataBean data) {
        // reply
        replyAdapter.setNewData(data.getRecordList());

        // header
        if (data.getPreventInform().size() > 0 && data.getPreventInform().get(0) != null) {
            // createName is stored from the first entry, and the header is skipped when the list
            // is empty or that entry is null.
            createName = data.getPreventInform().get(0).getCreate_name();
            tvProjectName.setText(data.getPreventInform().get(0).getProject_name());
            tvTaskName.setText(data.getPreventInform().get(0).getTask_name());
            tvType.setText(StringUtil.getInformType(data.getPreventInform().get(0).getInform_type()));
            tvDesc.setText(data.getPreventInform().get(0).getProblem());
            tvPerson.setText(data.getPreventInform().get(0).getInform_name());
            tvDate.setText(data.getPreventInform().get(0).getInform_date());
        }

        // image or audio
        for (int i = 0; i < data.getAttachmentList().size(); i++) {
            // BS_TYPE "1" becomes a photo and "2" becomes a recording; any other value is skipped.
            if (data.getAttachmentList().get(i).getBS_TYPE().equals("1")) {
                ImageBean imageBean = new ImageBean();
                imageBean.setUrl(data.getAttachmentList().get(i).getURL());
                imageAdapter.addData(imageBean);
            } else if (data.getAttachmentList().get(i).getBS_TYPE().equals("2")) {
                RecordBean recordBean = new RecordBean();
                recordBean.setUrl(data.getAttachmentList().get(i).getURL());
                recordAdapter.addData(recordBean);
            }
        }

        // The photo and recording lists are taken off the layout when this response gave them
        // nothing.
        if (imageAdapter.getData().size() == 0) {
            progressLayout.removeView(rvPhoto);
        }

        if (recordAdapter.getData().size() == 0) {
            progressLayout.removeView(rvRecord);
        }
    }

    /**
     * RESULT_OK before finish lets the caller that used request code 23 refresh its data.
     */
    @Override
    public void updateSuccess() {
        updateDialog.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showUpdateLoading() {
        // The user can cancel this dialog with back; cancelling only closes the dialog.
        updateDialog = new DialogUtil(new WeakReference<>(mContext)).setMessage("正在修改通知单")
                .setCancleable(true)
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
        updateDialog.show();
    }

    @Override
    public void updateFail(String msg) {
        ToastUtil.showToast(msg);
        updateDialog.dismiss();
    }

    /**
     * Every result is passed to selectPhotoUtil with this activity as its callback; the takePhoto
     * and overstep methods here receive its outcome.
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
    }

    /**
     * The subscription goes into disposable so onDestroy can stop an upload still in progress.
     */
    private void uploadFile(String path, String bsType) {
        disposable.add(RetrofitClient.getInstance().upLoadFile(SERVICE_HOST_URL, new File(path), new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) throws IOException {
                // The response body is read as a JSON array; each element becomes an attachment
                // with type "1" and the bsType passed in, is added to attachmentBeanList for the
                // next submit, and is placed at the front of the change grid.
                UpLoadFileBean[] upLoadFileBean = new Gson()
                        .fromJson(responseBody.string(), UpLoadFileBean[].class);
                for (UpLoadFileBean bean : upLoadFileBean) {
                    CheckOutDetailBean.DataBean.AttachmentBean attachmentBean = new CheckOutDetailBean.DataBean.AttachmentBean();
                    attachmentBean.setType("1");
                    attachmentBean.setUrl(bean.getFileUrl());
                    attachmentBean.setBsType(bsType);
                    attachmentBeanList.add(attachmentBean);

                    refreshAdapter(attachmentBean);
                }
                // The progress dialog shown when compression starts is closed here or on failure,
                // after the whole array has been handled.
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
                // Moves the horizontal bar set up in initLoading as upload progress arrives.
                progressDialog.setProgress(progress);
            }
        }));
    }

    /**
     * One dialog is reused for every photo: shown when compression starts and closed when the
     * upload ends or fails.
     */
    private void initLoading() {
        // noinspection deprecation
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在压缩并上传图片");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    /**
     * Adds at index 0 so the newest upload appears first in the grid; changeImgAdapter is created
     * in initRv only when canEdit is true.
     */
    private void refreshAdapter(CheckOutDetailBean.DataBean.AttachmentBean attachmentBean) {
        ImageBean imageBean = new ImageBean();
        imageBean.setUrl(attachmentBean.getUrl());
        imageBean.setType(attachmentBean.getType());

        changeImgAdapter.addData(0, imageBean);
    }

    @Override
    public void takePhotoFail() {
    }

    @Override
    public void overstepLimitSize(long size) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and cancels pending uploads so no sound or upload callback runs after the
        // screen is gone.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void takePhotoSuccess(String imgUrl) {
        Luban.with(mContext)
                .load(new File(imgUrl))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // "1" is passed as bsType, the same value addInformDetail treats as an
                        // image.
                        uploadFile(file.getPath(), "1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When compression fails no upload starts, so the dialog is closed here.
                        progressDialog.dismiss();
                        ToastUtil.showToast("图片压缩失败,请重试");
                    }
                })
                .launch();
    }
}
