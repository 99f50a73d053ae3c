/*
 * Profile tab that shows the user's name, company and avatar from the "sp_login" preferences and
 * opens the message, feedback, settings and live-list screens. Tapping the avatar offers gallery
 * or camera, and the activity result goes through SelectPhotoUtil, which calls back
 * takePhotoSuccess. The photo is then compressed with Luban, uploaded with a progress dialog, and
 * its returned URLs are posted as the new avatar. On a "0000" status the URL is saved and the
 * image reloaded. Two disposables track the upload and the profile update; cancelling their
 * dialogs or destroying the fragment disposes them.
 */
package com.ixsator.dianjianbao.module.person;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.net.file_upload.FileUploadObserver;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.google.gson.Gson;
import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.SelectPhotoUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.add_sui_shou_pai.UpLoadFileBean;
import com.ixsator.dianjianbao.module.person.feed_back.FeedbackActivity;
import com.ixsator.dianjianbao.module.person.message.MessageActivity;
import com.ixsator.dianjianbao.module.person.setting.SettingActivity;
import com.ixsator.livemodule.video.live_list.LiveListActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonFragment extends BaseFragment implements SelectPhotoUtil.SelectPhotoCallback {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    private DialogUtil updatePersonInfoDialog;
    /**
     * Holds the running avatar file upload, assigned in uploadPhoto.
     */
    private Disposable disposable;
    /**
     * Holds the running profile update request, assigned in updatePersonInfo.
     */
    private Disposable updatePersonAvatarDisposable;

    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initEventAndData() {
        // Missing values come back as "", which the check below uses to mean no logged-in name.
        realName = SPUtils.getInstance(mContext, "sp_login").getString("real_name", "");
        companyName = SPUtils.getInstance(mContext, "sp_login").getString("company", "");
        // With no stored name, both text views keep their layout text, even if a company name is
        // stored.
        if (!realName.equals("")) {
            tvUserName.setText(realName);
            tvCompanyName.setText(companyName);
        }
        // Loads the stored avatar URL, with the default avatar drawable passed for the placeholder
        // case.
        GlideManager.loadImage(mContext, SPUtils.getInstance(mContext, "sp_login").getString("user_avatar", ""), R.drawable.icon_user_default_avatar, ivUserAvatar);
        // onClick and onActivityResult use photoDialog and selectPhotoUtil, and takePhotoSuccess
        // uses uploadLoading, so both setups must run before any of those callbacks.
        initImagePicker();
        initLoading();
    }

    private void initLoading() {
        uploadLoading = new ProgressDialog(mContext);
        // Progress values from onProgress are drawn against a maximum of 100.
        uploadLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadLoading.setMax(100);
        uploadLoading.setMessage("正在压缩上传头像");
        uploadLoading.setCanceledOnTouchOutside(false);
        // Cancelling only stops the upload; a compression already running is not affected.
        uploadLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    private void initImagePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("上传头像").setMessage("拍照或从图库选择")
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

        selectPhotoUtil = new SelectPhotoUtil(mContext);

    }

    private ProgressDialog uploadLoading;

    @OnClick({R.id.rl_edit_info, R.id.iv_user_avatar, R.id.tv_message, R.id.tv_feed_back, R.id.tv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_info:
                // The edit-info row opens LiveListActivity.
                transitionToActivity(new WeakReference<Activity>(mContext), LiveListActivity.class);
                break;
            case R.id.iv_user_avatar:
                photoDialog.show();
                break;
            case R.id.tv_message:
                transitionToActivity(new WeakReference<Activity>(mContext), MessageActivity.class);
                break;
            case R.id.tv_feed_back:
                transitionToActivity(new WeakReference<Activity>(mContext), FeedbackActivity.class);
                break;
            case R.id.tv_setting:
                transitionToActivity(new WeakReference<Activity>(mContext), SettingActivity.class);
                break;
        }
    }

    private static final int REQUEST_CODE_SELECT = 100;

    private String realName, companyName;
    private AlertDialog photoDialog;
    /**
     * Created in initImagePicker and reused for every activity result.
     */
    public SelectPhotoUtil selectPhotoUtil;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed over with its request and result codes, and this
        // fragment is registered to receive the outcome.
        selectPhotoUtil.setData(data).setRequestCode(requestCode).setLimit(true).setResultCode(resultCode).setSelectCallback(this);
    }


    @Override
    public void takePhotoFail() {
    }

    @Override
    public void overstepLimitSize(long size) {

    }

    @Override
    public void takePhotoSuccess(String imgUrl) {
        // Luban compresses the file; onStart shows the progress dialog, which stays open into
        // uploadPhoto on success and is closed with a toast on error.
        Luban.with(mContext).load(new File(imgUrl)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                uploadLoading.show();
            }

            @Override
            public void onSuccess(File file) {
                uploadPhoto(file.getPath());
            }

            @Override
            public void onError(Throwable e) {
                uploadLoading.dismiss();
                ToastUtil.showToast("图片压缩失败,请重试");
            }
        }).launch();
    }

    private void uploadPhoto(final String path) {
        // The subscription is kept in disposable so that cancelling the progress dialog or
        // onDestroy can stop the upload.
        disposable = RetrofitClient.getInstance().upLoadFile("https://api.example/api/attachment/upload.do", new File(path), new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) throws IOException {
                // The body is parsed as a JSON array and only its first entry is used, so an empty
                // array throws ArrayIndexOutOfBoundsException here.
                UpLoadFileBean[] upLoadFileBean = new Gson().fromJson(responseBody.string(),UpLoadFileBean[].class);
                uploadLoading.dismiss();
                updatePersonInfo(upLoadFileBean[0]);
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                uploadLoading.dismiss();
                ToastUtil.showToast("上传文件失败,请稍后再试");
            }

            @Override
            public void onProgress(int progress, long total) {
                // Each progress value from the upload moves the horizontal bar.
                uploadLoading.setProgress(progress);
            }
        });
    }

    private void updatePersonInfo(final UpLoadFileBean upLoadFileBean) {
        // A new dialog is built on each call, and cancelling it disposes the profile update
        // request.
        updatePersonInfoDialog = new DialogUtil(new WeakReference<>(mContext)).setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(updatePersonAvatarDisposable!=null && !updatePersonAvatarDisposable.isDisposed()){
                    updatePersonAvatarDisposable.dispose();
                }
            }
        }).setMessage("正在更新用户头像");
        updatePersonInfoDialog.show();
        String userId = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        // The request body is keyed by the stored user id, with the full-size and small avatar
        // URLs from the upload result.
        final Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("avatar", upLoadFileBean.getFileUrl());
        map.put("avatar_small",upLoadFileBean.getLittle_fileUrl());
        // The subscription is kept so that cancelling the dialog or onDestroy can dispose it.
        updatePersonAvatarDisposable = RetrofitClient.getInstance().create(Person_Api.class).updatePersonInfo(map).compose(SchedulersCompact.applyIoSchedulers()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean baseBean) throws Exception {
                updatePersonInfoDialog.dismiss();
                // Only status "0000" saves the URL under "user_avatar", which initEventAndData
                // loads on the next start; any other status leaves the old avatar and shows a
                // toast.
                if (baseBean.getStatusCode().equals("0000")) {
                    SPUtils.getInstance(mContext, "sp_login").putString("user_avatar", upLoadFileBean.getFileUrl()).apply();
                    GlideManager.loadImage(mContext, upLoadFileBean.getFileUrl(), R.drawable.icon_user_default_avatar, ivUserAvatar);
                }else {
                    ToastUtil.showToast("头像更新失败,请重新上传");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // ExceptionHandle turns the throwable into the message shown in the toast.
                ToastUtil.showToast(ExceptionHandle.handleException(throwable));
                updatePersonInfoDialog.dismiss();
            }
        });


    }

    @Override
    public void onDestroy() {
        // Disposing both requests stops their callbacks from reaching dialogs and views after the
        // fragment is destroyed.
        super.onDestroy();
        if (updatePersonAvatarDisposable != null && !updatePersonAvatarDisposable.isDisposed()) {
            updatePersonAvatarDisposable.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
