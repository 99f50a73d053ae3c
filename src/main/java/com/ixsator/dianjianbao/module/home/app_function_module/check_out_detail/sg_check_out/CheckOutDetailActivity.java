/*
 * Loads one check-out record through the presenter and shows it either read-only or as an editable
 * form, chosen by the "checkOut" intent extra. initEventAndData sets up the lists and dialogs and
 * then asks for the detail. addCheckOutDetail fills the views, parses the check questions and
 * splits the attachments into five picture sections and one recording list. Camera, gallery and
 * recording files are uploaded, and each upload is appended to attachmentBeanList. Deletions go
 * through the shared mCurrentType, mCurrentPosition, mCurrentId and mCurrentDeleteUrl fields,
 * which each delete listener sets before the confirmation runs. Saving a draft and checking out
 * both build a parameter map that is passed to saveSgCheckOut.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.net.file_upload.FileUploadObserver;
import com.mivaza.retrofitlib.utils.ServicesUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.google.gson.Gson;
import com.ixsator.coremodule.app.BaseApp;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.LocationUtil;
import com.ixsator.coremodule.util.SelectPhotoUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.common.ImageAdapter;
import com.ixsator.dianjianbao.common.ImageBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company.SelectWwCompanyActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter.CheckedMissionAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter.RecordAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckQuestionBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.NewWwCompanyBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.RecordBean;
import com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews.CustomerReviewsBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.add_sui_shou_pai.UpLoadFileBean;
import com.ixsator.dianjianbao.service.RecordService;
import com.ixsator.dianjianbao.utils.AudioPlayer;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 签出详情
 */

public class CheckOutDetailActivity extends BaseActivity<CheckOutDetailPresenter> implements CheckOutDetailContract.ICheckOutDetailView, SelectPhotoUtil.SelectPhotoCallback {

    /**
     * onActivityResult compares requestCode against this value to read the "result" question list
     * back into checkedMissionAdapter.
     */
    private static final int REQUEST_CHECKED_MISSION = 22;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_check_out)
    TextView tvCheckOut;
    @BindView(R.id.tv_customer_reviews)
    TextView tvCustomerReviews;
    /**
     * Assigned only when the recording footer is inflated in editable mode. It stays null in
     * read-only mode, and recordAudio and refreshAdapter write to it.
     */
    private TextView tvRecordStatus;
    /**
     * Parsed from the record's first check-question string in addCheckOutDetail. It stays null
     * until that parse succeeds, and only element 0 is ever read.
     */
    private CheckQuestionBean[] questionBeen;
    private CheckedMissionAdapter checkedMissionAdapter;
    /**
     * Preselected row of the work-type dialog, as an index into its five-entry array. It starts at
     * 0 and keeps the last value set by a match or a pick.
     */
    private int mCurrentWorkTypeIndex = 0;
    /**
     * Holds only attachments uploaded on this screen, because initAttachment never adds the
     * server-loaded ones here. Both save paths serialise this list as bsAttachmentString, and a
     * successful delete removes entries with the deleted url.
     */
    private List<CheckOutDetailBean.DataBean.AttachmentBean> attachmentBeanList = new ArrayList<>();
    /**
     * Null until addCheckOutDetail runs. The work-type dialog and both parameter builders
     * dereference it.
     */
    private CheckOutDetailBean.DataBean mCurrentDataBean;
    private RecordAdapter recordAdapter;
    private List<RecordBean> recordUrls;
    /**
     * Toggled by the recording footer. When true, the next tap stops recording; when false, it
     * starts one.
     */
    private boolean isRecord;
    private String mId;
    /**
     * True means view-only: save and check-out are hidden, delete icons are off, the inputs are
     * not focusable and no location is taken. It defaults to true when the extra is missing.
     */
    private boolean isCheckOut;
    /**
     * Section code shared by uploads and deletes: "1" to "5" pick one of the five picture lists
     * and "6" picks the recordings. Each add or delete listener sets it before opening its dialog.
     */
    private String mCurrentType;
    /**
     * Set to true when no parsed question has isTrue equal to 1. In that case the checked-question
     * list is left empty so that its empty view shows.
     */
    private boolean isFirstTemp;
    /**
     * Adapter position of the item awaiting deletion. showDeleteContent removes that index from
     * the list chosen by mCurrentType.
     */
    private int mCurrentPosition;
    /**
     * Url of the item awaiting deletion. It is sent to deleteFile when mCurrentId is 0, and it is
     * matched against attachmentBeanList after a successful delete.
     */
    private String mCurrentDeleteUrl;
    /**
     * Server id of the item awaiting deletion. A non-zero value makes the confirm dialog delete by
     * id instead of by url.
     */
    private int mCurrentId;
    private ProgressDialog progressDialog;
    /**
     * Subscription of the latest upload. It is disposed when the progress dialog is cancelled and
     * in onDestroy.
     */
    private Disposable disposable;
    private AlertDialog photoDialog;
    private SelectPhotoUtil selectPhotoUtil;
    /**
     * Recreated on every recordAudio call. The footer, onBackPressed and onStop pass it to
     * unbindService.
     */
    private ServiceConnection conn;
    private AudioPlayer audioPlayer;
    private RxPermissions rxPermissions;
    private LocationUtil locationUtil;
    /**
     * Review passed by the first start overload. When it is non-null, the detail is fetched by its
     * check-in id and the review panel is filled; otherwise mId is used.
     */
    private CustomerReviewsBean.DataBean item;

    /**
     * Always opens in view-only mode ("checkOut" true) and passes a review, so the activity
     * fetches by the review's check-in id.
     */
    public static void start(Context context, CustomerReviewsBean.DataBean dataBean) {
        Intent starter = new Intent(context, CheckOutDetailActivity.class);
        starter.putExtra("bean", dataBean);
        starter.putExtra("checkOut", true);
        context.startActivity(starter);
    }


    /**
     * Starts for a result with request code 31. showSaveSuccess returns RESULT_OK, so this caller
     * can react to a saved draft or a check-out.
     */
    public static void start(Activity context, String id, boolean checkOut) {
        Intent starter = new Intent(context, CheckOutDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("checkOut", checkOut);
        context.startActivityForResult(starter, 31);
    }

    /**
     * Same extras as the Activity overload, but no result is delivered back.
     */
    public static void start(Context context, String id, boolean checkOut) {
        Intent starter = new Intent(context, CheckOutDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("checkOut", checkOut);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sg_check_out_detail;
    }

    @Override
    protected CheckOutDetailPresenter getCorePresenter() {
        return new CheckOutDetailPresenter(mContext, this);
    }

    /**
     * The order matters. The photo dialog and the progress dialog must exist before any list
     * listener can open them, and EventBus is registered before a recording can post its file
     * path. The detail request is sent last, once every adapter is ready to receive data.
     */
    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "签出详情");
        EventBus.getDefault().register(this);
        item = getIntent().getParcelableExtra("bean");
        mId = getIntent().getStringExtra("id");
        // With no extra, the screen falls back to view-only mode.
        isCheckOut = getIntent().getBooleanExtra("checkOut", true);
        rxPermissions = new RxPermissions(mContext);
        // Location is started only in editable mode, so locationUtil is null when viewing. The
        // re-locate button checks for null before using it.
        if (!isCheckOut) {
            initLocation();
        }
        initImagePicker();
        //设置列表
        initRv();

        initLoading();

        // Without a review bean, rl_content and the review title are hidden, because
        // setCustomerReviews has nothing to show.
        if (item == null) {
            mPresenter.getCheckOutDetail(mId);
            rlContent.setVisibility(View.GONE);
            tvCustomerReviews.setVisibility(View.GONE);
        } else {
            mPresenter.getCheckOutDetail(item.getCheckin_id());
            setCustomerReviews();
        }
    }

    /**
     * Builds the checked-question list, five picture grids and the recording list. The five grids
     * share one pattern: four columns, nested scrolling off, delete icons hidden in view mode, and
     * add/delete listeners that tag work with their section code "1" to "5".
     */
    private void initRv() {
        //已选中项目列表
        checkedMissionAdapter = new CheckedMissionAdapter();
        rvCheckedMission.setLayoutManager(new LinearLayoutManager(mContext));
        rvCheckedMission.setAdapter(checkedMissionAdapter);
        // Inflated with the list's parent so that layout params resolve, but not attached, because
        // the adapter places it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvCheckedMission.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_info)).setText(isCheckOut ? "没有选择开工必查项目" : "无任何选中项,点击选择");
        // Only editable mode makes the empty view open the question picker, which receives the
        // full question list of the first parsed bean.
        if (!isCheckOut) {
            emptyView.findViewById(R.id.ll_empty_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionBeen != null) {
                        CheckedMissionActivity.start(mContext, questionBeen[0].getCheckinQuestionList());
                    } else {
                        ToastUtil.showToast("开工必查项目数据为空");
                    }
                }
            });
        }
        checkedMissionAdapter.setEmptyView(emptyView);
        // Tapping a filled list reopens the picker with the adapter's current items, but only in
        // editable mode; a null questionBeen shows a toast in either mode.
        checkedMissionAdapter.setOnCheckedMissionClickListener(new CheckedMissionAdapter.OnCheckedMissionClickListener() {
            @Override
            public void onClick() {
                if (questionBeen != null) {
                    if (!isCheckOut)
                        CheckedMissionActivity.start(mContext, checkedMissionAdapter.getData());
                } else {
                    ToastUtil.showToast("开工必查项目数据为空");
                }
            }
        });

        //现场图片列表
        inSiteImgAdapter = new ImageAdapter(isCheckOut);
        rvInSitePic.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvInSitePic.setAdapter(inSiteImgAdapter);
        rvInSitePic.setNestedScrollingEnabled(false);
        if (isCheckOut) {
            inSiteImgAdapter.setShowDeleteIcon(false);
        }
        inSiteImgAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvInSitePic.getParent());
        // The dialog's confirm button runs only on a later click, so the fields assigned after
        // showDeleteDialog are already set when the delete request is built.
        inSiteImgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                showDeleteDialog(position);
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "1";
            }
        });
        // The section code is stored before the photo dialog opens, because the upload callback
        // reads mCurrentType to tag and place the new picture.
        inSiteImgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                mCurrentType = "1";
                openGallery();
            }
        });

        //全体成员大会图片列表
        standMeetingImgAdapter = new ImageAdapter(isCheckOut);
        rvStandMeetingPic.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvStandMeetingPic.setAdapter(standMeetingImgAdapter);
        rvStandMeetingPic.setNestedScrollingEnabled(false);
        if (isCheckOut) {
            standMeetingImgAdapter.setShowDeleteIcon(false);
        }
        standMeetingImgAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvStandMeetingPic.getParent());
        standMeetingImgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                showDeleteDialog(position);
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "2";
            }
        });
        standMeetingImgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                mCurrentType = "2";
                openGallery();
            }
        });


        //关键点交底图片列表
        keyPointImgAdapter = new ImageAdapter(isCheckOut);
        rvKeyPointPic.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvKeyPointPic.setAdapter(keyPointImgAdapter);
        rvKeyPointPic.setNestedScrollingEnabled(false);
        if (isCheckOut) {
            keyPointImgAdapter.setShowDeleteIcon(false);
        }
        keyPointImgAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvKeyPointPic.getParent());
        keyPointImgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                showDeleteDialog(position);
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "3";

            }
        });
        keyPointImgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                mCurrentType = "3";
                openGallery();
            }
        });

        //班组自检图片列表
        checkSelfImgAdapter = new ImageAdapter(isCheckOut);
        rvCheckSelfPic.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvCheckSelfPic.setAdapter(checkSelfImgAdapter);
        rvCheckSelfPic.setNestedScrollingEnabled(false);
        if (isCheckOut) {
            checkSelfImgAdapter.setShowDeleteIcon(false);
        }
        checkSelfImgAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvCheckSelfPic.getParent());
        checkSelfImgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                showDeleteDialog(position);
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "4";
            }
        });
        checkSelfImgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                mCurrentType = "4";
                openGallery();
            }
        });

        //工序验收图片列表
        acceptanceImgAdapter = new ImageAdapter(isCheckOut);
        rvAcceptancePic.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvAcceptancePic.setAdapter(acceptanceImgAdapter);
        rvAcceptancePic.setNestedScrollingEnabled(false);
        if (isCheckOut) {
            acceptanceImgAdapter.setShowDeleteIcon(false);
        }
        acceptanceImgAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvAcceptancePic.getParent());
        acceptanceImgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                showDeleteDialog(position);
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "5";
            }
        });
        acceptanceImgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                mCurrentType = "5";
                openGallery();
            }
        });

        //录音
        recordAdapter = new RecordAdapter();
        rvStandMeetingAudio.setLayoutManager(new LinearLayoutManager(mContext));
        rvStandMeetingAudio.setNestedScrollingEnabled(false);
        rvStandMeetingAudio.setAdapter(recordAdapter);
        if (isCheckOut) {
            recordAdapter.setShowDeleteIcon(false);
        }

        // One player is shared by all rows, so each play call first rebinds it to the tapped row's
        // progress bar before loading that url.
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
        recordAdapter.setOnRecordDeleteClickListener(new RecordAdapter.OnRecordDeleteClickListener() {
            @Override
            public void onClick(int position, int id, String url) {
                showDeleteDialog(position);
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "6";
            }
        });

        // The footer is added only in editable mode. The first tap binds RecordService through
        // recordAudio; the next tap unbinds it if it is running. The finished file path then
        // arrives through the EventBus handler recordUrl.
        if (!isCheckOut) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.layout_record_footer, (ViewGroup) rvStandMeetingAudio.getParent(), false);
            tvRecordStatus = footer.findViewById(R.id.tv_record_status);
            LinearLayout llRecord = footer.findViewById(R.id.ll_record);
            llRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
    }

    /**
     * Binding with BIND_AUTO_CREATE starts RecordService. The connection callbacks do nothing; the
     * connection object exists so the service can later be unbound with it.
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

        isRecord = true;
        ToastUtil.showToast("正在录音");
        // The footer text now prompts for the second tap, which stops recording. refreshAdapter
        // resets it once the upload finishes.
        tvRecordStatus.setText("点击上传");
        ServicesUtils.bindService(mContext, "com.ixsator.dianjianbao.service.RecordService", conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 录音的文件Url
     *
     * @param filePath
     */
    @Subscribe
    public void recordUrl(RecordService.FilePath filePath) {
        // Receives the recorded file from RecordService and uploads it with bsType "2".
        // refreshAdapter sends bsType "2" to the recording list whatever mCurrentType holds, so
        // the "1" set here only becomes the stored attachment type.
        progressDialog.show();
        mCurrentType = "1";
        uploadFile(filePath.getPath(), "2");
    }


    /**
     * The negative button opens the gallery and the positive one the camera. The chosen image
     * returns through onActivityResult to selectPhotoUtil and then to takePhotoSuccess.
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

    private void openGallery() {
        photoDialog.show();
    }

    /**
     * 删除确认dialog
     */
    private void showDeleteDialog(final int position) {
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
                        if (mCurrentId != 0) {
                            mPresenter.deleteFile(String.valueOf(mCurrentId));
                        } else {
                            mPresenter.deleteFile(String.valueOf(mCurrentDeleteUrl));
                        }
                    }
                })
                .create();
        dialog.setCancelable(true);
        // Back can still cancel, but a touch outside the dialog cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 设置客户评分
     */
    private void setCustomerReviews() {
        tvUserName.setText(item.getCreate_name());
        tvReviewsProjectName.setText(item.getProject_name());
        tvCreateDate.setText(item.getCreate_date());
        tvReviews.setText(String.format("评价: %s", item.getRemark() == null ? "" : item.getRemark()));
        ratingScore.setMax(5);
        ratingScore.setNumStars(5);
        ratingScore.setStepSize(1f);
        ratingScore.setRating(item.getScore());
        GlideManager.loadImage(mContext, item.getClient_pic(), ivAvatar);
    }

    /**
     * Relocation, company choice and work-type choice act only where their guards allow: the first
     * needs a location helper, and the other two need editable mode. Save always builds a draft,
     * and check-out validates first.
     */
    @OnClick({R.id.tv_re_location, R.id.tv_ww_company, R.id.ll_work_type, R.id.tv_save, R.id.tv_check_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_re_location:
                if (locationUtil != null)
                    locationUtil.startLocation();
                break;
            case R.id.tv_ww_company:
                if (!isCheckOut)
                    SelectWwCompanyActivity.start(mContext);
                break;
            case R.id.ll_work_type:
                if (!isCheckOut)
                    showSelectWorkTypeDialog();
                break;
            case R.id.tv_save:
                createSaveParams();
                break;
            case R.id.tv_check_out:
                // Check-out needs a non-empty outsourced-people count and a resolved address
                // before any parameters are built.
                if (etWwCompanyPeople.getText().toString().equals("")) {
                    ToastUtil.showToast("请输入外委单位人数");
                    return;
                }
                // "定位失败" is the text onFail writes. While either marker is present there is no
                // usable address to strip and send.
                if (tvCurrentAddress.getText().toString().contains("正在定位")
                        || tvCurrentAddress.getText().toString().contains("定位失败")) {
                    ToastUtil.showToast("定位失败,请点击重新定位");
                    return;
                }
                createCheckOutParams();
                break;
            default:
                break;
        }
    }


    /**
     * 选择工作性质
     */
    private void showSelectWorkTypeDialog() {
        final String[] work_type_args = {"低压", "高压", "土建", "试验", "其他"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        for (int i = 0; i < work_type_args.length; i++) {
            if (mCurrentDataBean.getType().equals(work_type_args[i])) {
                mCurrentWorkTypeIndex = i;
            }
        }
        builder.setTitle("工作性质")
                .setSingleChoiceItems(work_type_args, mCurrentWorkTypeIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCurrentWorkTypeIndex = which;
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
     * Views bound by ButterKnife from activity_sg_check_out_detail.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_in_address)
    TextView tvCheckInAddress;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_mission_name)
    TextView tvMissionName;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.tv_work_ticket)
    TextView tvWorkTicket;
    @BindView(R.id.tv_risk_level)
    TextView tvRiskLevel;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_company_people)
    EditText etCompanyPeople;
    @BindView(R.id.tv_ww_company)
    TextView tvWwCompany;
    @BindView(R.id.et_ww_company_people)
    EditText etWwCompanyPeople;
    @BindView(R.id.et_tool_car)
    EditText etToolCar;
    @BindView(R.id.et_work_car)
    EditText etWorkCar;
    @BindView(R.id.et_security_people)
    EditText etSecurityPeople;
    @BindView(R.id.tv_check_out_date)
    TextView tvCheckOutDate;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_check_out_address)
    TextView tvCheckOutAddress;
    @BindView(R.id.tv_current_address)
    TextView tvCurrentAddress;
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_re_location)
    TextView tvRelocation;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rv_checked_mission)
    RecyclerView rvCheckedMission;
    @BindView(R.id.rv_in_site_pic)
    RecyclerView rvInSitePic;
    @BindView(R.id.rv_stand_meeting_pic)
    RecyclerView rvStandMeetingPic;
    @BindView(R.id.rv_important_point_pic)
    RecyclerView rvKeyPointPic;
    @BindView(R.id.rv_self_test_pic)
    RecyclerView rvCheckSelfPic;
    @BindView(R.id.rv_acceptance_pic)
    RecyclerView rvAcceptancePic;
    @BindView(R.id.rv_stand_meeting_audio)
    RecyclerView rvStandMeetingAudio;
    @BindView(R.id.ll_check_out)
    LinearLayout llCheckOut;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_reviews_project_name)
    TextView tvReviewsProjectName;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.tv_reviews)
    TextView tvReviews;
    @BindView(R.id.seekBar_progress)
    SeekBar seekBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.pb_construction_progress)
    ProgressBar pbConstructionProgress;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Per-section lists are rebuilt by initAttachment and handed to the adapters.
     * showDeleteContent removes from these lists by position and then notifies the matching
     * adapter.
     */
    private ImageAdapter inSiteImgAdapter;
    private List<ImageBean> inSiteUrls;
    private ImageAdapter standMeetingImgAdapter;
    private List<ImageBean> standMeetingUrls;
    private ImageAdapter keyPointImgAdapter;
    private List<ImageBean> keyPointUrls;
    private ImageAdapter checkSelfImgAdapter;
    private List<ImageBean> checkSelfUrls;
    private ImageAdapter acceptanceImgAdapter;
    private List<ImageBean> acceptanceUrls;
    /**
     * Both dialogs are created anew on each show call, so their dismiss callbacks expect a show
     * call to have run first.
     */
    private DialogUtil deleteDialog;
    private DialogUtil saveDialog;

    /**
     * Once the layout is showing content, later loading calls leave it as it is.
     */
    @Override
    public void showLoading() {
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    /**
     * Retry fetches with the same id source as initEventAndData: the review's check-in id when a
     * review exists, otherwise mId.
     */
    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    mPresenter.getCheckOutDetail(mId);
                } else {
                    mPresenter.getCheckOutDetail(item.getCheckin_id());
                }
            }
        });
    }

    /**
     * Fills every field from the record and then switches between view mode and editable mode.
     * Finally it parses the check questions and distributes the attachments. A non-numeric
     * progress string makes Integer.parseInt throw here.
     */
    @Override
    public void addCheckOutDetail(final CheckOutDetailBean.DataBean data) {
        mCurrentDataBean = data;
        tvCheckInDate.setText(String.format("签到时间: %s", data.getCheckTime()));
        tvCheckInAddress.setText(String.format("签到地址: %s", data.getAddress()));
        tvProjectName.setText(String.format("%s", data.getProjectName()));
        tvMissionName.setText(String.format("%s", data.getTaskName()));
        tvWorkTicket.setText(String.format("%s", StringUtil.getWorkTicketType(data.getWorkTicketType())));
        tvRiskLevel.setText(String.format("%s", StringUtil.getRiskLevel(data.getRiskLevel())));
        tvCreateName.setText(String.format("%s", data.getCreateName()));
        tvCompany.setText(String.format("%s", data.getBuildOrgName()));
        etCompanyPeople.setText(String.format("%s", data.getPersonNum()));
        //外委单位与人数
        if (data.getCheckinWw().size() > 0) {
            tvWwCompany.setText(String.format("%s", data.getCheckinWw().get(0).getCompanyId()));
            etWwCompanyPeople.setText(String.format("%s", data.getCheckinWw().get(0).getPersonNum()));
        } else {
            tvWwCompany.setText(String.format("%s", "无相关外委单位"));
            etWwCompanyPeople.setText(String.format("%s", 0));
        }

        tvWorkType.setText(String.format("%s", data.getType()));
        etToolCar.setText(String.format("%s", data.getToolCar().equals("0") ? "0" : data.getToolCar()));
        etWorkCar.setText(String.format("%s", data.getWorkCar().equals("0") ? "0" : data.getWorkCar()));
        etSecurityPeople.setText(String.format("%s", data.getSecurity()));

        tvCheckOutDate.setText(String.format("签出时间: %s", data.getOutTime()));
        tvCheckOutAddress.setText(String.format("签出地址: %s", data.getOutAddress()));

        // An empty progress string shows as 0: "" gives "项目施工进度: 0%", and "45" gives "...45%".
        tvProgress.setText(String.format("项目施工进度: %s%%", data.getProgress().equals("") ? "0" : data.getProgress()));
        // View mode shows the stored check-out time, address and progress bar, and makes every
        // input non-focusable.
        if (isCheckOut) {
            llCurrent.setVisibility(View.GONE);
            tvCurrentDate.setVisibility(View.GONE);
            tvCurrentAddress.setVisibility(View.GONE);
            tvRelocation.setVisibility(View.GONE);
            tvCheckOutDate.setVisibility(View.VISIBLE);
            tvCheckOutAddress.setVisibility(View.VISIBLE);

            seekBar.setVisibility(View.GONE);
            pbConstructionProgress.setVisibility(View.VISIBLE);
            pbConstructionProgress.setProgress(Integer.parseInt(data.getProgress().equals("") ? "0" : data.getProgress()));
            tvSave.setVisibility(View.GONE);
            tvCheckOut.setVisibility(View.GONE);
            etCompanyPeople.setFocusable(false);
            etWwCompanyPeople.setFocusable(false);
            etWorkCar.setFocusable(false);
            etToolCar.setFocusable(false);
            etSecurityPeople.setFocusable(false);
        } else {
            llCurrent.setVisibility(View.VISIBLE);
            tvCurrentDate.setVisibility(View.VISIBLE);
            tvCurrentDate.setVisibility(View.VISIBLE);
            tvRelocation.setVisibility(View.VISIBLE);

            tvCheckOutDate.setVisibility(View.GONE);
            tvCheckOutAddress.setVisibility(View.GONE);

            pbConstructionProgress.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
            tvCheckOut.setVisibility(View.VISIBLE);
            etCompanyPeople.setFocusable(true);
            etWwCompanyPeople.setFocusable(true);
            etWorkCar.setFocusable(true);
            etToolCar.setFocusable(true);
            etSecurityPeople.setFocusable(true);

            tvCurrentDate.setText(String.format("当前时间: %s", TimeUtil.dateYMDHM(System.currentTimeMillis())));
            tvProgress.setText(String.format("项目施工进度: %s%%", data.getProgress().equals("") ? "0" : data.getProgress()));
            seekBar.setProgress(Integer.parseInt(data.getProgress().equals("") ? "0" : data.getProgress()));
            // The listener only updates the label. Both parameter builders read
            // seekBar.getProgress() directly when saving.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tvProgress.setText(String.format("项目施工进度: %s%%", progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // The first question entry is stripped of backslashes and of its outer quote characters
        // before parsing. For example, text "[{\"a\":1}]" wrapped in quotes becomes [{"a":1}]. Any
        // failure, such as an empty list or bad JSON, is logged and skipped, so questionBeen can
        // stay null.
        try {
            String temp = data.getCheckQuestion().get(0).replace("\\", "");
            String result = temp.substring(1, temp.length() - 1);
            questionBeen = new Gson().fromJson(result, CheckQuestionBean[].class);
            // The whole list, including unchecked items, goes to the adapter once any question has
            // isTrue equal to 1.
            isFirstTemp = true;
            for (int i = 0; i < questionBeen[0].getCheckinQuestionList().size(); i++) {
                if (questionBeen[0].getCheckinQuestionList().get(i).getIsTrue() == 1) {
                    isFirstTemp = false;
                }
            }
            if (!isFirstTemp) {
                checkedMissionAdapter.setNewData(questionBeen[0].getCheckinQuestionList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attachments load whether or not the question parse succeeded.
        initAttachment(data.getAttachment());
    }

    /**
     * Uses the application context. onChange writes the address behind a six-character prefix
     * "开工地址: ", which createCheckOutParams strips with substring(6). A failure stops updates until
     * the re-locate button restarts them.
     */
    private void initLocation() {
        locationUtil = new LocationUtil(BaseApp.getInstance());
        locationUtil.setOnLocationChangeListener(new LocationUtil.OnLocationChangeListener() {
            @Override
            public void onChange(AMapLocation amapLocation) {
                tvCurrentAddress.setText(String.format("开工地址: %s", amapLocation.getAddress()));
            }

            @Override
            public void onFail(AMapLocation amapLocation) {
                Logger.e(amapLocation.getErrorInfo());
                tvCurrentAddress.setText("定位失败");
                locationUtil.stopLocation();
            }
        });
        locationUtil.startLocation();
    }

    /**
     * bsType "1" entries become pictures, routed by type "1" to "5"; bsType "2" entries become
     * recordings. Entries with any other bsType or picture type are dropped. All six lists are
     * replaced on each call.
     */
    private void initAttachment(List<CheckOutDetailBean.DataBean.AttachmentBean> attachment) {
        inSiteUrls = new ArrayList<>();
        standMeetingUrls = new ArrayList<>();
        keyPointUrls = new ArrayList<>();
        checkSelfUrls = new ArrayList<>();
        acceptanceUrls = new ArrayList<>();
        recordUrls = new ArrayList<>();
        for (int i = 0; i < attachment.size(); i++) {
            if (attachment.get(i).getBsType().equals("1")) {
                ImageBean imageBean = new ImageBean();
                imageBean.setId(attachment.get(i).getId());
                imageBean.setUrl(attachment.get(i).getUrl());
                imageBean.setType(attachment.get(i).getType());
                if (attachment.get(i).getType().equals("1")) {
                    inSiteUrls.add(imageBean);
                } else if (attachment.get(i).getType().equals("2")) {
                    standMeetingUrls.add(imageBean);
                } else if (attachment.get(i).getType().equals("3")) {
                    keyPointUrls.add(imageBean);
                } else if (attachment.get(i).getType().equals("4")) {
                    checkSelfUrls.add(imageBean);
                } else if (attachment.get(i).getType().equals("5")) {
                    acceptanceUrls.add(imageBean);
                }
            } else if (attachment.get(i).getBsType().equals("2")) {
                RecordBean recordBean = new RecordBean();
                recordBean.setId(attachment.get(i).getId());
                recordBean.setUrl(attachment.get(i).getUrl());
                recordBean.setType(attachment.get(i).getType());
                recordUrls.add(recordBean);
            }
        }
        inSiteImgAdapter.setNewData(inSiteUrls);
        standMeetingImgAdapter.setNewData(standMeetingUrls);
        keyPointImgAdapter.setNewData(keyPointUrls);
        checkSelfImgAdapter.setNewData(checkSelfUrls);
        acceptanceImgAdapter.setNewData(acceptanceUrls);
        recordAdapter.setNewData(recordUrls);
    }

    @Override
    public void getCheckOutDetailFail(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Blocks input while a delete request is pending; showDeleteContent or deleteFail dismisses
     * it.
     */
    @Override
    public void showDeleteLoading() {
        deleteDialog = new DialogUtil(new WeakReference<Context>(mContext))
                .setMessage("正在删除")
                .setCancleable(false)
                .setCanTouchOutsideCancel(false);
        deleteDialog.show();
    }

    /**
     * Status code "0000" means success. The item at mCurrentPosition is then removed from the
     * section chosen by mCurrentType, and entries with the same url are removed from
     * attachmentBeanList, so a file uploaded and then deleted here is not sent on save. Any other
     * code leaves the lists unchanged and shows the server message.
     */
    @Override
    public void showDeleteContent(BaseBean baseBean) {
        deleteDialog.dismiss();
        if (baseBean.getStatusCode().equals("0000")) {
            switch (mCurrentType) {
                case "1":
                    inSiteUrls.remove(mCurrentPosition);
                    inSiteImgAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                case "2":
                    standMeetingUrls.remove(mCurrentPosition);
                    standMeetingImgAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                case "3":
                    keyPointUrls.remove(mCurrentPosition);
                    keyPointImgAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                case "4":
                    checkSelfUrls.remove(mCurrentPosition);
                    checkSelfImgAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                case "5":
                    acceptanceUrls.remove(mCurrentPosition);
                    acceptanceImgAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                case "6":
                    recordUrls.remove(mCurrentPosition);
                    recordAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                default:
                    break;
            }
            //在附件列表移除这个附件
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
    public void deleteFail(String s) {
        ToastUtil.showToast(s);
        deleteDialog.dismiss();
    }

    /**
     * Both the draft save and the check-out end here, returning RESULT_OK and closing the screen.
     */
    @Override
    public void showSaveSuccess() {
        saveDialog.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showSaveFail(String msg) {
        ToastUtil.showToast(msg);
        saveDialog.dismiss();
    }

    @Override
    public void showSaveLoading() {
        saveDialog = new DialogUtil(new WeakReference<Context>(mContext))
                .setMessage("正在保存草稿")
                .setCancleable(false)
                .setCanTouchOutsideCancel(false);
        saveDialog.show();
    }

    /**
     * Every result is first handed to selectPhotoUtil, with this activity as the photo callback.
     * Request code 52 copies the "company_name" extra into the company field. The checked-question
     * request replaces the adapter's list only when the result is OK and data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selectPhotoUtil.setData(data)
                .setRequestCode(requestCode)
                .setLimit(true)
                .setResultCode(resultCode)
                .setSelectCallback(this);
        if (requestCode == 52) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String companyName = data.getStringExtra("company_name");
                    tvWwCompany.setText(companyName);
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CHECKED_MISSION) {
                    List<CheckQuestionBean.CheckinQuestionListBean> checkinQuestionListBeen = data.getParcelableArrayListExtra("result");
                    checkedMissionAdapter.setNewData(checkinQuestionListBeen);
                }
            }
        }
    }

    /**
     * The photo is compressed before upload. The progress dialog opens when compression starts and
     * closes either on a compression error or when uploadFile finishes.
     */
    @Override
    public void takePhotoSuccess(String imgUrl) {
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
                progressDialog.dismiss();
                ToastUtil.showToast("图片压缩失败,请重试");
            }
        }).launch();

    }

    @Override
    public void takePhotoFail() {

    }

    /**
     * 上传文件
     *
     * @param path   文件路径
     * @param bsType //业务类型 1.图片 2.录音
     */
    private void uploadFile(String path, final String bsType) {
        disposable = RetrofitClient.getInstance()
                .upLoadFile("https://upload.example/api/attachment/upload.do", new File(path), new FileUploadObserver<ResponseBody>() {
                    @Override
                    public void onUpLoadSuccess(ResponseBody responseBody) throws IOException {
                        UpLoadFileBean[] upLoadFileBean = new Gson().fromJson(responseBody.string(), UpLoadFileBean[].class);
                        for (UpLoadFileBean bean : upLoadFileBean) {
                            CheckOutDetailBean.DataBean.AttachmentBean attachmentBean = new CheckOutDetailBean.DataBean.AttachmentBean();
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
                    public void onProgress(int progress, long contentLength) {
                        // Upload progress drives the bar directly, within the 0 to 100 range set
                        // in initLoading.
                        progressDialog.setProgress(progress);
                    }
                });
    }

    /**
     * One shared dialog serves every upload. Outside touches are ignored, but cancelling with back
     * disposes the running upload.
     */
    private void initLoading() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在压缩并上传文件");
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
     * Pictures are inserted at position 0, so the newest shows first; recordings are appended at
     * the end. No id is set on these items, so their deletion sends the url whenever the id reads
     * as 0.
     */
    private void refreshAdapter(String bsType, String type, CheckOutDetailBean.DataBean.AttachmentBean attachment) {
        //刷新图片adapter
        if (bsType.equals("1")) {
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(attachment.getUrl());
            imageBean.setType(attachment.getType());
            switch (type) {
                case "1":
                    inSiteImgAdapter.addData(0, imageBean);
                    break;
                case "2":
                    standMeetingImgAdapter.addData(0, imageBean);
                    break;
                case "3":
                    keyPointImgAdapter.addData(0, imageBean);
                    break;
                case "4":
                    checkSelfImgAdapter.addData(0, imageBean);
                    break;
                case "5":
                    acceptanceImgAdapter.addData(0, imageBean);
                    break;
                default:
                    break;
            }
        } else if (bsType.equals("2")) {
            // Restores the footer prompt once the recording upload has finished.
            tvRecordStatus.setText("点击录音");
            RecordBean recordBean = new RecordBean();
            recordBean.setUrl(attachment.getUrl());
            recordBean.setType(attachment.getType());
            recordAdapter.addData(recordBean);
            recordAdapter.notifyDataSetChanged();
        }
    }


    /**
     * super finishes the activity first. A running recording is then told to stop through
     * EventBus, and the service is unbound.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (ServicesUtils.isServiceRunning(mContext, "com.ixsator.dianjianbao.service.RecordService")) {
            ToastUtil.showToast("录音取消了");
            EventBus.getDefault().post(new RecordService.StopFlag(true));
            ServicesUtils.unbindService(mContext, conn);
        }
    }

    /**
     * Any time the screen leaves the foreground, including when the camera, gallery or a picker
     * opens, a running recording is cancelled and isRecord is reset, so the next footer tap starts
     * a new recording.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (ServicesUtils.isServiceRunning(mContext, "com.ixsator.dianjianbao.service.RecordService")) {
            isRecord = false;
            ToastUtil.showToast("录音取消了");
            EventBus.getDefault().post(new RecordService.StopFlag(true));
            ServicesUtils.unbindService(mContext, conn);
        }
    }

    /**
     * Releases the location client, stops playback and disposes any upload in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
        if (locationUtil != null) {
            locationUtil.destroyLocation();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void overstepLimitSize(long size) {

    }

    /**
     * Builds a draft with the same fields as a check-out but without the out-time and location
     * fields. Outsourced companies are copied from the loaded record rather than from the edited
     * fields. Only attachments uploaded on this screen are included.
     */
    private void createSaveParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mCurrentDataBean.getId());
        params.put("taskId", mCurrentDataBean.getTaskId());
        params.put("projectName", mCurrentDataBean.getProjectName());
        params.put("personNum", etCompanyPeople.getText().toString());
        params.put("toolCar", etToolCar.getText().toString());
        params.put("workCar", etWorkCar.getText().toString());
        params.put("security", etSecurityPeople.getText().toString());
        params.put("type", tvWorkType.getText().toString());
        params.put("progress", String.valueOf(seekBar.getProgress()));
        params.put("taskName", mCurrentDataBean.getTaskName());
        params.put("workTicketType", mCurrentDataBean.getWorkTicketType());
        params.put("riskLevel", mCurrentDataBean.getRiskLevel());
        //============================= 开工必查问题
        JSONArray question = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            CheckQuestionBean questionBean = new CheckQuestionBean();
            // With nothing selected but a parsed template, the full template list is sent. The
            // result is double-encoded; for example, [{"questionTemplate":"[{...}]"}], where the
            // inner array is a string.
            if (checkedMissionAdapter.getData().size() == 0 && questionBeen != null) {
                questionBean.setCheckinQuestionList(questionBeen[0].getCheckinQuestionList());
            } else {
                questionBean.setCheckinQuestionList(checkedMissionAdapter.getData());
            }
            jsonObject.put("questionTemplate", "[" + new Gson().toJson(questionBean) + "]");
            question.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("bsCheckQuestionString", question.toString());

        //外委单位
        List<NewWwCompanyBean> wwCompanyBeanList = new ArrayList<>();
        NewWwCompanyBean wwCompanyBean;
        // Edits to the company field and its people count are not part of a draft; each loaded
        // outsourced entry is copied as it is.
        for (int i = 0; i < mCurrentDataBean.getCheckinWw().size(); i++) {
            wwCompanyBean = new NewWwCompanyBean();
            wwCompanyBean.setCompanyId(mCurrentDataBean.getCheckinWw().get(i).getCompanyId());
            wwCompanyBean.setId(String.valueOf(mCurrentDataBean.getCheckinWw().get(i).getId()));
            wwCompanyBean.setPersonNum(String.valueOf(mCurrentDataBean.getCheckinWw().get(i).getPersonNum()));
            wwCompanyBeanList.add(wwCompanyBean);
        }
        params.put("bsCheckinWwString", new Gson().toJson(wwCompanyBeanList));

        //附件
        params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));

        Logger.d(params);
        mPresenter.saveSgCheckOut(params);
    }


    /**
     * Sends the edited form together with the current time, coordinates and address. This path is
     * reachable only after the onClick checks on people count and address have passed.
     */
    private void createCheckOutParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mCurrentDataBean.getId());
        params.put("taskId", mCurrentDataBean.getTaskId());
        params.put("projectName", mCurrentDataBean.getProjectName());
        params.put("personNum", etCompanyPeople.getText().toString());
        params.put("toolCar", etToolCar.getText().toString());
        params.put("workCar", etWorkCar.getText().toString());
        params.put("security", etSecurityPeople.getText().toString());
        params.put("type", tvWorkType.getText().toString());
        params.put("progress", String.valueOf(seekBar.getProgress()));
        params.put("taskName", mCurrentDataBean.getTaskName());
        params.put("workTicketType", mCurrentDataBean.getWorkTicketType());
        params.put("riskLevel", mCurrentDataBean.getRiskLevel());
        //===========================问题
        JSONArray question = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            CheckQuestionBean questionBean = new CheckQuestionBean();
            if (checkedMissionAdapter.getData().size() == 0 && questionBeen != null) {
                questionBean.setCheckinQuestionList(questionBeen[0].getCheckinQuestionList());
            } else {
                questionBean.setCheckinQuestionList(checkedMissionAdapter.getData());
            }
            jsonObject.put("questionTemplate", "[" + new Gson().toJson(questionBean) + "]");
            question.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("bsCheckQuestionString", question.toString());

        //外委单位
        List<NewWwCompanyBean> wwCompanyBeanList = new ArrayList<>();
        NewWwCompanyBean wwCompanyBean = new NewWwCompanyBean();
        // Sends whatever the company field shows: the loaded company id, a name returned by the
        // picker, or the placeholder text when the record had none.
        wwCompanyBean.setCompanyId(tvWwCompany.getText().toString().trim());
        if (mCurrentDataBean.getCheckinWw().size() > 0) {
            // Reuses the id of the first loaded outsourced entry so that the server can match it;
            // an empty id is sent when there was none.
            wwCompanyBean.setId(String.valueOf(mCurrentDataBean.getCheckinWw().get(0).getId()));
        } else {
            wwCompanyBean.setId("");
        }
        wwCompanyBean.setPersonNum(String.valueOf(etWwCompanyPeople.getText().toString().trim()));
        wwCompanyBeanList.add(wwCompanyBean);
        params.put("bsCheckinWwString", new Gson().toJson(wwCompanyBeanList));

        //附件
        params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));

        params.put("outTime", TimeUtil.dateYMDHM(System.currentTimeMillis()));
        // locationUtil exists only in editable mode, which is where initLocation runs.
        params.put("outLongitude", String.valueOf(locationUtil.getLongitude()));
        params.put("outLatitude", String.valueOf(locationUtil.getLatitude()));
        // Drops the six-character prefix written by onChange. For example, "开工地址: abc" becomes
        // "abc".
        params.put("outAddress", tvCurrentAddress.getText().toString().substring(6, tvCurrentAddress.getText().toString().length()));

        Logger.d(params);
        mPresenter.saveSgCheckOut(params);
    }
}
