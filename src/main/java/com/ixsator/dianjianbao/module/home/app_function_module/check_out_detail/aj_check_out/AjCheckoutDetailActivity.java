/*
 * Shows one site check-in record and, when the record is still open, lets the user finish the
 * check-out. It asks the presenter for the record, then fills the text fields, three selectable
 * mission groups, a photo grid and a list of voice recordings. When the user saves a draft or
 * checks out, it sends the form back through the same presenter call; the check-out version also
 * carries time and location. The "checkOut" intent flag picks between a read-only view and an
 * editable mode, and only the editable mode starts location tracking and offers recording. Photos
 * are compressed and then uploaded, while recordings arrive from a bound service over EventBus and
 * are uploaded the same way. Each new upload is kept in attachmentBeanList so that it goes out
 * with the next save.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.net.file_upload.FileUploadObserver;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.ServicesUtils;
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
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailContract;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailPresenter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter.RecordAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckOutDetailBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.RecordBean;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.CreateInformActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.add_sui_shou_pai.UpLoadFileBean;
import com.ixsator.dianjianbao.service.RecordService;
import com.ixsator.dianjianbao.utils.AudioPlayer;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.ixsator.dianjianbao.view.RatingBar;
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
 * Acts as the presenter's view, so the presenter drives the loading, delete and save callbacks
 * below. It also acts as the SelectPhotoUtil callback, which is fed from onActivityResult.
 */
public class AjCheckoutDetailActivity extends BaseActivity<CheckOutDetailPresenter>
        implements CheckOutDetailContract.ICheckOutDetailView,SelectPhotoUtil.SelectPhotoCallback {

    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_re_location)
    TextView tvReLocation;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_current_address)
    TextView tvCurrentAddress;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_in_address)
    TextView tvCheckInAddress;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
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
    @BindView(R.id.rv_one)
    RecyclerView rvOne;
    @BindView(R.id.rv_two)
    RecyclerView rvTwo;
    @BindView(R.id.rv_three)
    RecyclerView rvThree;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.et_people_num)
    EditText etPeopleNum;
    @BindView(R.id.et_people_name)
    EditText etPeopleName;
    @BindView(R.id.et_remain_question)
    EditText etRemainQuestion;
    @BindView(R.id.tv_check_out_date)
    TextView tvCheckOutDate;
    @BindView(R.id.tv_check_out_address)
    TextView tvCheckOutAddress;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_check_out)
    TextView tvCheckOut;
    @BindView(R.id.ll_check_out)
    LinearLayout llCheckOut;
    @BindView(R.id.tv_create_inform)
    TextView tvCreateInform;

    /**
     * Camera-or-gallery chooser. It is built once in initImagePicker and shown again by
     * openGallery each time the add tile is tapped.
     */
    private AlertDialog photoDialog;
    private ImageAdapter imgAdapter;
    private RecordAdapter recordAdapter;
    /**
     * One adapter per mission group. They match index 0, 1 and 2 of questionBeen, parent_id 1, 2
     * and 3 in the submitted JSON, and the tags "one", "two" and "three" that onActivityResult
     * uses to route picker results.
     */
    private AjCheckedMissionAdapter oneAdapter;
    private AjCheckedMissionAdapter twoAdapter;
    private AjCheckedMissionAdapter threeAdapter;
    private SelectPhotoUtil selectPhotoUtil;
    public static final int REQUEST_CODE_SELECT = 100;
    private RxPermissions rxPermissions;
    /**
     * Created only in editable mode, so it stays null when the record is opened read-only. The
     * re-locate handler checks for null before using it.
     */
    private LocationUtil locationUtil;

    private String mId;
    /**
     * True shows an already checked-out record read-only. False enables editing, location, the
     * rating bar and recording. Falls back to true when the intent has no such extra.
     */
    private boolean isCheckOut;
    /**
     * The last record loaded. A successful save reads its project id and names when it opens
     * CreateInformActivity.
     */
    private CheckOutDetailBean.DataBean mCurrentData;

    /**
     * Target of a pending delete. The image or record delete listeners write these fields, and
     * they are read when the confirm dialog and the server reply come back. mCurrentType is "1"
     * for images and "6" for recordings on the delete path; it is also used as the attachment type
     * for uploads.
     */
    private int mCurrentId;
    private int mCurrentPosition;
    private String mCurrentDeleteUrl;
    private String mCurrentType;

    /**
     * Horizontal progress dialog shared by photo and audio uploads. Cancelling it disposes the
     * upload held in disposable.
     */
    private ProgressDialog progressDialog;
    private Disposable disposable;

    private TextView tvRecordStatus;
    /**
     * Toggle state of the record footer. It is true from binding RecordService until the next
     * footer tap or onStop.
     */
    private boolean isRecord;
    private ServiceConnection conn;
    /**
     * Lists built from the server attachments in initAttachment. A successful delete removes the
     * entry at the stored adapter position from one of them.
     */
    private ArrayList<ImageBean> imgList;
    private ArrayList<RecordBean> recordUrls;
    private DialogUtil deleteDialog;
    private DialogUtil saveDialog;
    /**
     * Holds only the attachments uploaded in this session; attachments loaded from the server are
     * not added here. It is serialized as bsAttachmentString on both save and check-out.
     */
    private List<CheckOutDetailBean.DataBean.AttachmentBean> attachmentBeanList = new ArrayList<>();
    /**
     * Question template parsed from the record, read as three groups. It stays null until
     * addCheckOutDetail parses it, and the mission click handlers check for null before opening
     * the picker.
     */
    private AjCheckQuestionBean[] questionBeen;
    /**
     * Whole-star rating from the rating bar. Zero means unrated, and it blocks check-out.
     */
    private int mStarCount;
    /**
     * Text shown in the save dialog. The pressed button sets it before the request is built.
     */
    private String mCurrentMessage;
    private AudioPlayer audioPlayer;
    /**
     * Set to true by confirming the inform dialog. After a successful save it makes
     * showSaveSuccess open CreateInformActivity before finishing.
     */
    private boolean creaInForm = false;

    /**
     * Starts the screen for a result with request code 51. The caller gets RESULT_OK after a
     * successful save or check-out.
     */
    public static void start(Activity context, String id, boolean checkOut) {
        Intent starter = new Intent(context, AjCheckoutDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("checkOut", checkOut);
        context.startActivityForResult(starter, 51);
    }
    /**
     * Plain start from any Context, so no result is delivered back.
     */
    public static void start(Context context, String id, boolean checkOut) {
        Intent starter = new Intent(context, AjCheckoutDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("checkOut", checkOut);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aj_check_out_detail;
    }

    @Override
    protected CheckOutDetailPresenter getCorePresenter() {
        return new CheckOutDetailPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "签出详情");
        // Registering lets recordUrl receive RecordService.FilePath events.
        EventBus.getDefault().register(this);
        mId = getIntent().getStringExtra("id");
        isCheckOut = getIntent().getBooleanExtra("checkOut", true);
        rxPermissions = new RxPermissions(mContext);
        if (!isCheckOut) {
            initLocation();
        }
        initImagePicker();
        initRv();
        initRating();
        initLoading();
        mPresenter.getCheckOutDetail(mId);
    }

    /**
     * The bar is clickable only in editable mode. Each change cuts the float down to whole stars,
     * so 3.5 becomes 3 and picks the third label. Counts outside 1 to 5 leave the label as it was
     * but are still stored.
     */
    private void initRating() {
        ratingScore.setClickable(!isCheckOut);
        ratingScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                mStarCount = (int) ratingCount;
                switch (mStarCount) {
                    case 1:
                        tvRating.setText("非常不满意,各方面都很差");
                        break;
                    case 2:
                        tvRating.setText("不满意,比较差");
                        break;
                    case 3:
                        tvRating.setText("一般,需要改善");
                        break;
                    case 4:
                        tvRating.setText("比较满意");
                        break;
                    case 5:
                        tvRating.setText("非常满意");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds every list adapter. Each mission group can open AjCheckedMissionActivity from two
     * places: its empty view opens the full template for that group, and a tap on a filled list
     * reopens the current selection. Each start is tagged so that onActivityResult can route the
     * result back. Photos use a four-column grid, and the recording list gets a footer only in
     * editable mode.
     */
    private void initRv() {
        rvOne.setLayoutManager(new LinearLayoutManager(mContext));
        rvOne.setNestedScrollingEnabled(false);
        oneAdapter = new AjCheckedMissionAdapter();
        rvOne.setAdapter(oneAdapter);
        // Inflated against the parent without attaching it, so the adapter owns the view.
        View emptyViewOne = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvOne.getParent(), false);
        ((TextView) emptyViewOne.findViewById(R.id.tv_empty_info)).setText(isCheckOut ? "无任何选中项" : "无任何选中项,点击选择");
        // In read-only mode the empty view gets no listener, so tapping it does nothing.
        if (!isCheckOut) {
            emptyViewOne.findViewById(R.id.ll_empty_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionBeen != null) {
                        // Nothing is selected yet, so the picker starts from the full template
                        // list of group one (index 0).
                        AjCheckedMissionActivity.start(mContext, questionBeen[0].getCheckinQuestionList(), "one");
                    } else {
                        ToastUtil.showToast("有票工作数据为空");
                    }
                }
            });
        }
        oneAdapter.setEmptyView(emptyViewOne);
        // A tap on a filled list reopens the picker only when editable. A null template still
        // shows the toast in either mode.
        oneAdapter.setOnCheckedMissionClickListener(
                new AjCheckedMissionAdapter.OnCheckedMissionClickListener() {
                    @Override
                    public void onClick() {
                        if (questionBeen != null) {
                            if (!isCheckOut) {
                                AjCheckedMissionActivity.start(mContext, oneAdapter.getData(), "one");
                            }
                        } else {
                            ToastUtil.showToast("有票工作数据为空");
                        }
                    }
                });


        rvTwo.setLayoutManager(new LinearLayoutManager(mContext));
        rvTwo.setNestedScrollingEnabled(false);
        twoAdapter = new AjCheckedMissionAdapter();
        rvTwo.setAdapter(twoAdapter);
        View emptyViewTwo = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvTwo.getParent(), false);
        ((TextView) emptyViewTwo.findViewById(R.id.tv_empty_info)).setText(isCheckOut ? "无任何选中项" : "无任何选中项,点击选择");
        if (!isCheckOut) {
            emptyViewTwo.findViewById(R.id.ll_empty_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionBeen != null) {
                        // Group two reads index 1 of the template.
                        AjCheckedMissionActivity.start(mContext, questionBeen[1].getCheckinQuestionList(), "two");
                    } else {
                        ToastUtil.showToast("有票工作数据为空");
                    }
                }
            });
        }
        twoAdapter.setEmptyView(emptyViewTwo);
        twoAdapter.setOnCheckedMissionClickListener(
                new AjCheckedMissionAdapter.OnCheckedMissionClickListener() {
                    @Override
                    public void onClick() {
                        if (questionBeen != null) {
                            if (!isCheckOut) {
                                AjCheckedMissionActivity.start(mContext, twoAdapter.getData(), "two");
                            }
                        } else {
                            ToastUtil.showToast("有票工作数据为空");
                        }
                    }
                });


        rvThree.setLayoutManager(new LinearLayoutManager(mContext));
        rvThree.setNestedScrollingEnabled(false);
        threeAdapter = new AjCheckedMissionAdapter();
        rvThree.setAdapter(threeAdapter);
        View emptyViewThree = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvThree.getParent(), false);
        ((TextView) emptyViewThree.findViewById(R.id.tv_empty_info)).setText(isCheckOut ? "无任何选中项" : "无任何选中项,点击选择");
        if (!isCheckOut) {
            emptyViewThree.findViewById(R.id.ll_empty_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionBeen != null) {
                        // Group three reads index 2 of the template.
                        AjCheckedMissionActivity.start(mContext, questionBeen[2].getCheckinQuestionList(), "three");
                    } else {
                        ToastUtil.showToast("有票工作数据为空");
                    }
                }
            });
        }
        threeAdapter.setEmptyView(emptyViewThree);
        threeAdapter.setOnCheckedMissionClickListener(
                new AjCheckedMissionAdapter.OnCheckedMissionClickListener() {
                    @Override
                    public void onClick() {
                        if (questionBeen != null) {
                            if (!isCheckOut) {
                                AjCheckedMissionActivity.start(mContext, threeAdapter.getData(), "three");
                            }
                        } else {
                            ToastUtil.showToast("有票工作数据为空");
                        }
                    }
                });
        // ImageAdapter also receives isCheckOut, and the delete icons are hidden explicitly as
        // well in read-only mode.
        imgAdapter = new ImageAdapter(isCheckOut);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvImage.setNestedScrollingEnabled(false);
        rvImage.setAdapter(imgAdapter);
        rvImage.setNestedScrollingEnabled(false);

        if (isCheckOut) {
            imgAdapter.setShowDeleteIcon(false);
        }
        imgAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvImage.getParent());
        // showDeleteDialog only reads these fields when the user confirms, so assigning them after
        // the call still takes effect in time. The "1" tag routes the removal to imgList.
        imgAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onClick(int position, String url, int id) {
                showDeleteDialog();
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "1";
            }
        });
        // Tags the upload as type "1" and opens the camera-or-gallery chooser.
        imgAdapter.setOnAddPicClickListener(new ImageAdapter.OnAddPicClickListener() {
            @Override
            public void onClick(String type) {
                mCurrentType = "1";
                openGallery();
            }
        });
        recordAdapter = new RecordAdapter();
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setAdapter(recordAdapter);
        if (isCheckOut) {
            recordAdapter.setShowDeleteIcon(false);
        }
        // One player serves every row; each play rebinds it to the progress bar of the tapped row.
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
        // Same flow as an image delete, but tagged "6" so that showDeleteContent removes the entry
        // from recordUrls.
        recordAdapter.setOnRecordDeleteClickListener(new RecordAdapter.OnRecordDeleteClickListener() {
            @Override
            public void onClick(int position, int id, String url) {
                showDeleteDialog();
                mCurrentPosition = position;
                mCurrentDeleteUrl = url;
                mCurrentId = id;
                mCurrentType = "6";
            }
        });
        // The footer toggles recording. The first tap binds RecordService through recordAudio; the
        // next tap unbinds it if the service is still running. The recorded file comes back
        // through recordUrl.
        if (!isCheckOut) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.layout_record_footer, (ViewGroup) rvRecord.getParent(), false);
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
     * Builds the chooser once: the negative button picks from the gallery and the positive one
     * captures with the camera. The results reach selectPhotoUtil through onActivityResult.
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
                }).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selectPhotoUtil.chosePhotoFromCameraCapture();
                    }
                }).setCancelable(true);
        photoDialog = builder.create();
        photoDialog.setCanceledOnTouchOutside(true);
        //图片选择
        selectPhotoUtil = new SelectPhotoUtil(mContext);

    }

    private void openGallery() {
        photoDialog.show();
    }

    /**
     * Writes the current address label on every fix, prefixed with a six-character header that
     * createCheckOutParams strips again. On failure it shows the failure text instead, which
     * blocks check-out until a re-locate succeeds.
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
                // Tracking stops after a failure; the re-locate button starts it again.
                locationUtil.stopLocation();
            }
        });
        locationUtil.startLocation();
    }

    /**
     * Nothing is read from the binder. Binding with BIND_AUTO_CREATE creates the service, and the
     * footer or onStop unbinds it later. The footer label switches to its upload prompt while
     * recording.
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
        tvRecordStatus.setText("点击上传");
        ServicesUtils.bindService(mContext, "com.ixsator.dianjianbao.service.RecordService", conn, Context.BIND_AUTO_CREATE);
    }


    /**
     * EventBus delivers the path of a finished recording here. It is uploaded with bsType "2" so
     * that refreshAdapter appends it to the record list. The "1" written to mCurrentType becomes
     * the attachment's type.
     */
    @Subscribe
    public void recordUrl(RecordService.FilePath filePath) {
        progressDialog.show();
        mCurrentType = "1";
        uploadFile(filePath.getPath(), "2");

    }

    /**
     * Confirm prompt shared by image and record deletes. A nonzero mCurrentId deletes by server
     * id; an id of zero sends the stored URL instead.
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
                        if (mCurrentId != 0) {
                            mPresenter.deleteFile(String.valueOf(mCurrentId));
                        } else {
                            mPresenter.deleteFile(String.valueOf(mCurrentDeleteUrl));

                        }
                    }
                }).create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Handles the header and bottom buttons. Save sends a draft without any location check.
     * Check-out first needs a resolved address and a rating.
     */
    @OnClick({R.id.tv_re_location, R.id.tv_save, R.id.tv_check_out, R.id.tv_create_inform})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_re_location:
                if (locationUtil != null) {
                    locationUtil.startLocation();
                }
                break;
            case R.id.tv_save:
                creaInForm = false;
                mCurrentMessage = "正在保存草稿";
                createSaveParams();
                break;
            case R.id.tv_check_out:
                creaInForm = false;
                mCurrentMessage = "正在签出";
                // Blocks check-out while the address label still shows the locating text or the
                // failure text set in initLocation. This also means the label passed on to the
                // substring in createCheckOutParams holds a resolved address.
                if (tvCurrentAddress.getText().toString().contains("正在定位") || tvCurrentAddress.getText().toString().contains("定位失败")) {
                    ToastUtil.showToast("定位失败,请点击重新定位");
                    return;
                }

                if (mStarCount == 0) {
                    ToastUtil.showToast("请对签到进行评价");
                    return;
                }
                createCheckOutParams();
                break;
            case R.id.tv_create_inform:
                showInformDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the same checks as the check-out button, but confirming sets creaInForm so that
     * showSaveSuccess opens CreateInformActivity after the check-out.
     */
    private void showInformDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("是否进行签出并发起纠正通知单")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the checks, so a failed check leaves it true. The
                        // next save or check-out button press resets it to false.
                        creaInForm = true;
                        if (tvCurrentAddress.getText().toString().contains("正在定位") || tvCurrentAddress.getText().toString().contains("定位失败")) {
                            ToastUtil.showToast("定位失败,请点击重新定位");
                            return;
                        }

                        if (mStarCount == 0) {
                            ToastUtil.showToast("请对签到进行评价");
                            return;
                        }
                        createCheckOutParams();
                    }
                }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Builds the full check-out request. For each group, an empty selection falls back to the
     * whole template when one was loaded; for example, group two with no picks sends every
     * template item under parent 2. Otherwise the current adapter list is sent. The three groups
     * are turned into a JSON string with Gson and placed as questionTemplate in a one-element JSON
     * array, so the server receives JSON text inside JSON.
     */
    private void createCheckOutParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        params.put("peerStaffCnt", etPeopleNum.getText().toString().trim());
        params.put("peerStaff", etPeopleName.getText().toString().trim());
        params.put("siteInspectionRecord", etRemainQuestion.getText().toString().trim());
        params.put("siteComprehensiveEva", String.valueOf(mStarCount));
        List<AjCheckQuestionBean> checkQuestionBeanList = new ArrayList<>();
        AjCheckQuestionBean one = new AjCheckQuestionBean();
        if (oneAdapter.getData().size() == 0 && questionBeen != null) {
            one.setCheckinQuestionList(questionBeen[0].getCheckinQuestionList());
            one.setParent_id(1);
            checkQuestionBeanList.add(one);
        } else {
            one.setCheckinQuestionList(oneAdapter.getData());
            one.setParent_id(1);
            checkQuestionBeanList.add(one);
        }
        AjCheckQuestionBean two = new AjCheckQuestionBean();
        if (twoAdapter.getData().size() == 0 && questionBeen != null) {
            two.setCheckinQuestionList(questionBeen[1].getCheckinQuestionList());
            two.setParent_id(2);
            checkQuestionBeanList.add(two);
        } else {
            two.setCheckinQuestionList(twoAdapter.getData());
            two.setParent_id(2);
            checkQuestionBeanList.add(two);
        }
        AjCheckQuestionBean three = new AjCheckQuestionBean();
        if (threeAdapter.getData().size() == 0 && questionBeen != null) {
            three.setCheckinQuestionList(questionBeen[2].getCheckinQuestionList());
            three.setParent_id(3);
            checkQuestionBeanList.add(three);
        } else {
            three.setCheckinQuestionList(threeAdapter.getData());
            three.setParent_id(3);
            checkQuestionBeanList.add(three);
        }
        JSONArray question = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionTemplate", new Gson().toJson(checkQuestionBeanList));
            question.put(jsonObject);
            params.put("bsCheckQuestionString", question.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));
        // The check-out time is taken when the request is sent, not from the time shown in
        // tvCurrentDate.
        params.put("outTime", TimeUtil.dateYMDHM(System.currentTimeMillis()));
        params.put("outLongitude", locationUtil.getLongitude());
        params.put("outLatitude", locationUtil.getLatitude());
        // Removes the six-character prefix added in initLocation: a label made of that prefix plus
        // "X Road" gives "X Road".
        params.put("outAddress", tvCurrentAddress.getText().toString().substring(6, tvCurrentAddress.getText().toString().length()));
        Logger.d(params);
        // Uses the same presenter call as the draft; only the out* fields differ from the draft
        // request.
        mPresenter.saveSgCheckOut(params);
    }

    /**
     * Draft version of createCheckOutParams. It sends the same text fields, rating, question
     * groups and new attachments, but no time, coordinates or address, so it does not depend on
     * location.
     */
    private void createSaveParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mId);
        params.put("peerStaffCnt", etPeopleNum.getText().toString().trim());
        params.put("peerStaff", etPeopleName.getText().toString().trim());
        params.put("siteInspectionRecord", etRemainQuestion.getText().toString().trim());
        params.put("siteComprehensiveEva", String.valueOf(mStarCount));

        List<AjCheckQuestionBean> checkQuestionBeanList = new ArrayList<>();
        AjCheckQuestionBean one = new AjCheckQuestionBean();
        if (oneAdapter.getData().size() == 0 && questionBeen != null) {
            one.setCheckinQuestionList(questionBeen[0].getCheckinQuestionList());
            one.setParent_id(1);
            checkQuestionBeanList.add(one);
        } else {
            one.setCheckinQuestionList(oneAdapter.getData());
            one.setParent_id(1);
            checkQuestionBeanList.add(one);
        }
        AjCheckQuestionBean two = new AjCheckQuestionBean();
        if (twoAdapter.getData().size() == 0 && questionBeen != null) {
            two.setCheckinQuestionList(questionBeen[1].getCheckinQuestionList());
            two.setParent_id(2);
            checkQuestionBeanList.add(two);
        } else {
            two.setCheckinQuestionList(twoAdapter.getData());
            two.setParent_id(2);
            checkQuestionBeanList.add(two);
        }
        AjCheckQuestionBean three = new AjCheckQuestionBean();
        if (threeAdapter.getData().size() == 0 && questionBeen != null) {
            three.setCheckinQuestionList(questionBeen[2].getCheckinQuestionList());
            three.setParent_id(3);
            checkQuestionBeanList.add(three);
        } else {
            three.setCheckinQuestionList(threeAdapter.getData());
            three.setParent_id(3);
            checkQuestionBeanList.add(three);
        }
        JSONArray question = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionTemplate", new Gson().toJson(checkQuestionBeanList));
            question.put(jsonObject);
            params.put("bsCheckQuestionString", question.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("bsAttachmentString", new Gson().toJson(attachmentBeanList));
        Logger.d(params);
        mPresenter.saveSgCheckOut(params);
    }

    /**
     * Guarded so that a page already showing content is not switched back to loading.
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
     * Shows the error page with a retry that reloads the same record id.
     */
    @Override
    public void showError(String errorMsg) {

        ToastUtil.showToast(errorMsg);
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCheckOutDetail(mId);
            }
        });
    }

    /**
     * Fills the form from the server record and switches between read-only and editable layouts.
     * It then parses the question template and finally the attachments.
     */
    @Override
    public void addCheckOutDetail(CheckOutDetailBean.DataBean data) {
        mCurrentData=data;
        tvCheckInDate.setText(String.format("签到时间: %s", data.getCheckTime()));
        tvCheckInAddress.setText(String.format("签到地址: %s", data.getAddress()));
        tvProjectName.setText(String.format("%s", data.getProjectName()));
        tvMissionName.setText(String.format("%s", data.getTaskName()));
        tvWorkTicket.setText(String.format("%s", StringUtil.getWorkTicketType(data.getWorkTicketType())));
        tvRiskLevel.setText(String.format("%s", StringUtil.getRiskLevel(data.getRiskLevel())));
        tvCreateName.setText(String.format("%s", data.getCreateName()));
        // The company name comes from the stored login preferences, not from the record.
        tvCompany.setText(String.format("%s", SPUtils.getInstance(mContext, "sp_login").getString("company", "")));
        etPeopleNum.setText(String.format("%s", data.getPeerStaffCnt()));
        etPeopleName.setText(String.format("%s", data.getPeerStaff()));
        etRemainQuestion.setText(String.format("%s", data.getSiteInspectionRecord().equals("") ? "无" : data.getSiteInspectionRecord()));
        tvCheckOutDate.setText(String.format("签出时间: %s", data.getOutTime()));
        tvCheckOutAddress.setText(String.format("签出地址: %s", data.getOutAddress()));
        // A non-empty rating is parsed as a float, so "4" sets four stars. An empty string leaves
        // the bar untouched.
        String star = data.getSiteComprehensiveEva();
        if (!star.isEmpty()) {
            ratingScore.setStar(Float.parseFloat(star));
        }

        // Read-only mode hides the current-location block and the action buttons, shows the stored
        // check-out time and address, and stops the text fields from taking focus.
        if (isCheckOut) {
            llCurrent.setVisibility(View.GONE);
            tvCurrentDate.setVisibility(View.GONE);
            tvCurrentAddress.setVisibility(View.GONE);
            tvReLocation.setVisibility(View.GONE);
            tvCheckOutDate.setVisibility(View.VISIBLE);
            tvCheckOutAddress.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            tvCheckOut.setVisibility(View.GONE);
            tvCreateInform.setVisibility(View.INVISIBLE);
            tvCreateInform.setEnabled(false);
            etPeopleName.setFocusable(false);
            etPeopleNum.setFocusable(false);
            etRemainQuestion.setFocusable(false);

        } else {
            llCurrent.setVisibility(View.VISIBLE);
            tvCurrentDate.setVisibility(View.VISIBLE);
            tvCurrentDate.setVisibility(View.VISIBLE);
            tvReLocation.setVisibility(View.VISIBLE);
            tvCheckOutDate.setVisibility(View.GONE);
            tvCheckOutAddress.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            tvCheckOut.setVisibility(View.VISIBLE);
            tvCreateInform.setVisibility(View.VISIBLE);
            tvCreateInform.setEnabled(true);
            tvCurrentDate.setText(String.format("当前时间: %s", TimeUtil.dateYMDHM(System.currentTimeMillis())));
        }
        // The template arrives as an escaped JSON string in the first list entry. All backslashes
        // are removed, then the surrounding quotes, so a quoted value like "[{\"a\":1}]" becomes
        // [{"a":1}]. A parse or index failure is caught and logged, which leaves the groups empty.
        try {
            String temp = data.getCheckQuestion().get(0).replace("\\", "");
            // strip the surrounding quotes of the escaped JSON string
            String result = temp.substring(1, temp.length() - 1);
            Logger.d(result);
            questionBeen = new Gson().fromJson(result, AjCheckQuestionBean[].class);
            // Each flag stays true until an item with isTrue 1 is seen. For example, values 0, 1,
            // 0 in group two clear twoTemp, and group two then shows its whole list, unchecked
            // items included. A group without any checked item keeps its empty view.
            boolean oneTemp = true;
            boolean twoTemp = true;
            boolean threeTemp = true;
            for (int i = 0; i < questionBeen[0].getCheckinQuestionList().size(); i++) {
                if (questionBeen[0].getCheckinQuestionList().get(i).getIsTrue() == 1) {
                    oneTemp = false;
                }
            }
            for (int i = 0; i < questionBeen[1].getCheckinQuestionList().size(); i++) {
                if (questionBeen[1].getCheckinQuestionList().get(i).getIsTrue() == 1) {
                    twoTemp = false;
                }
            }
            for (int i = 0; i < questionBeen[2].getCheckinQuestionList().size(); i++) {
                if (questionBeen[2].getCheckinQuestionList().get(i).getIsTrue() == 1) {
                    threeTemp = false;
                }
            }
            if (!oneTemp) {
                oneAdapter.setNewData(questionBeen[0].getCheckinQuestionList());
            }
            if (!twoTemp) {
                twoAdapter.setNewData(questionBeen[1].getCheckinQuestionList());

            }
            if (!threeTemp) {
                threeAdapter.setNewData(questionBeen[2].getCheckinQuestionList());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the attachments load even when the template fails to parse.
        initAttachment(data.getAttachment());
    }

    /**
     * Sorts attachments by bsType. "1" goes to the photo grid, but only when type is also "1"; "2"
     * goes to the record list; any other value is dropped. Each load replaces the adapter data
     * with fresh lists.
     */
    private void initAttachment(List<CheckOutDetailBean.DataBean.AttachmentBean> attachment) {
        imgList = new ArrayList<>();
        recordUrls = new ArrayList<>();
        for (int i = 0; i < attachment.size(); i++) {
            if (attachment.get(i).getBsType().equals("1")) {
                ImageBean imageBean = new ImageBean();
                imageBean.setId(attachment.get(i).getId());
                imageBean.setUrl(attachment.get(i).getUrl());
                imageBean.setType(attachment.get(i).getType());
                if (attachment.get(i).getType().equals("1")) {
                    imgList.add(imageBean);
                }
            } else if (attachment.get(i).getBsType().equals("2")) {
                RecordBean recordBean = new RecordBean();
                recordBean.setId(attachment.get(i).getId());
                recordBean.setUrl(attachment.get(i).getUrl());
                recordBean.setType(attachment.get(i).getType());
                recordUrls.add(recordBean);
            }
        }
        imgAdapter.setNewData(imgList);
        recordAdapter.setNewData(recordUrls);
    }

    @Override
    public void getCheckOutDetailFail(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Builds a new non-cancellable dialog for each delete. It is dismissed in showDeleteContent or
     * deleteFail.
     */
    @Override
    public void showDeleteLoading() {
        deleteDialog = new DialogUtil(new WeakReference<>(mContext)).setMessage("正在删除")
                .setCancleable(false).setCanTouchOutsideCancel(false);
        deleteDialog.show();
    }

    /**
     * On status "0000" it removes the row at the stored position from the list picked by
     * mCurrentType. It then drops any session upload with the same URL from attachmentBeanList so
     * that it is not submitted. Any other status shows the server's user message.
     */
    @Override
    public void showDeleteContent(BaseBean baseBean) {
        deleteDialog.dismiss();
        if (baseBean.getStatusCode().equals("0000")) {

            switch (mCurrentType) {
                case "1":
                    imgList.remove(mCurrentPosition);
                    imgAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                case "6":
                    recordUrls.remove(mCurrentPosition);
                    recordAdapter.notifyItemRemoved(mCurrentPosition);
                    break;
                default:
                    break;
            }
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
     * Both the draft and the check-out end here. It can first open the correction form with the
     * record's project id, task name and project name. It then returns RESULT_OK to a caller that
     * used request 51 and closes the screen.
     */
    @Override
    public void showSaveSuccess() {
        saveDialog.dismiss();
        if(creaInForm) {
            CreateInformActivity.start(mContext,mCurrentData.getPrjId(), mCurrentData.getTaskName(),mCurrentData.getProjectName());
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSaveFail(String msg) {
        ToastUtil.showToast(msg);
        saveDialog.dismiss();
    }

    /**
     * Uses the message chosen by the pressed button, and builds a new dialog for each save.
     */
    @Override
    public void showSaveLoading() {
        saveDialog = new DialogUtil(new WeakReference<>(mContext)).setMessage(mCurrentMessage)
                .setCancleable(false).setCanTouchOutsideCancel(false);
        saveDialog.show();
    }

    /**
     * Capture failures and oversize reports from SelectPhotoUtil are left without handling.
     */
    @Override
    public void takePhotoFail() {

    }

    @Override
    public void overstepLimitSize(long size) {

    }

    /**
     * Every result goes to selectPhotoUtil first, which reports photo outcomes through this
     * class's callbacks. Request 21 with RESULT_OK carries the picked mission items and the group
     * tag, and replaces that group's list. A missing or unknown tag changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selectPhotoUtil.setData(data)
                .setRequestCode(requestCode)
                .setLimit(true)
                .setResultCode(resultCode)
                .setSelectCallback(this);
        String type;
        if (requestCode == 21 && resultCode == RESULT_OK) {
            type = data.getStringExtra("type");
            List<AjCheckQuestionBean.CheckinQuestionListBean> checkinQuestionListBeen = data.getParcelableArrayListExtra("result");
            if (type != null) {
                switch (type) {
                    case "one":
                        oneAdapter.setNewData(checkinQuestionListBeen);
                        break;
                    case "two":
                        twoAdapter.setNewData(checkinQuestionListBeen);
                        break;
                    case "three":
                        threeAdapter.setNewData(checkinQuestionListBeen);
                        break;
                    default:
                        break;
                }
            }


        }

    }

    /**
     * Compresses the photo with Luban before uploading it. The progress dialog appears when
     * compression starts and stays open through the upload; a compression error closes it with a
     * toast.
     */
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
     * Uploads one file and reads the reply as an array. Each returned URL becomes a session
     * attachment, typed with the current mCurrentType and the given bsType, and is added to the
     * matching visible list. The disposable is kept so that cancelling the dialog or destroying
     * the screen can abort the upload.
     */
    private void uploadFile(String path, String bsType) {
        disposable = RetrofitClient.getInstance().upLoadFile("https://www.upload-host.example/api/attachment/upload.do", new File(path),
                new FileUploadObserver<ResponseBody>() {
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
                        // Progress reports drive the horizontal dialog, whose maximum is set to
                        // 100 in initLoading.
                        progressDialog.setProgress(progress);
                    }
                });
    }

    /**
     * Built once in initEventAndData before any upload can start. A touch outside cannot close it,
     * but cancelling it aborts the running upload.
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
     * Adds a fresh upload to the visible list. An image with bsType "1" and type "1" is inserted
     * at the top of the grid. A recording with bsType "2" is appended and resets the footer label.
     * No server id is set on these rows.
     */
    private void refreshAdapter(String bsType, String type, CheckOutDetailBean.DataBean.AttachmentBean attachment) {
        if (bsType.equals("1")) {
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(attachment.getUrl());
            imageBean.setType(attachment.getType());
            switch (type) {
                case "1":
                    imgAdapter.addData(0, imageBean);
                    break;
                default:
                    break;
            }
        } else if (bsType.equals("2")) {
            tvRecordStatus.setText("点击录音");
            RecordBean recordBean = new RecordBean();
            recordBean.setUrl(attachment.getUrl());
            recordBean.setType(attachment.getType());
            recordAdapter.addData(recordBean);
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaving the screen while RecordService runs cancels the recording. It resets the toggle,
     * posts StopFlag(true) for the service and unbinds.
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
     * Releases location tracking, audio playback and any pending upload.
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
}
