/*
 * Collects feedback text and an 11-character contact, enables the submit button only while both
 * are valid, and posts them with the stored user id and name. Text watchers feed two RxJava
 * streams, and combineLatest merges them into the button state. The click handler calls
 * sendFeedback, which opens a cancelable loading dialog before it starts the request. The dialog's
 * cancel handler and onDestroy both dispose the request subscription in disposable, and onDestroy
 * also disposes the input subscription.
 */
package com.ixsator.dianjianbao.module.person.feed_back;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.mivaza.retrofitlib.net.error.ExceptionHandle;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.mivaza.retrofitlib.utils.KeyBoardUtil;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.BaseBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.et_feed_back_content)
    EditText etFeedBackContent;
    @BindView(R.id.et_feed_back_contact)
    EditText etContact;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initEventAndData() {

        // Enter and exit animations are set up only on Lollipop (API 21) and later; older devices
        // open the screen without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }

        setUpToolbar(toolbar, "意见反馈");

        observeContent();
    }

    /**
     * Holds the combined input subscription so onDestroy can dispose it.
     */
    private Disposable contentDisposable;

    private void observeContent() {

        // Each afterTextChanged pushes the whole current text into the emitter, so nothing is
        // emitted until the user first edits the field.
        Observable<String> contentObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> e) throws Exception {
                etFeedBackContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        e.onNext(s.toString());

                    }
                });
            }
        });

        Observable<String> contactObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> e) throws Exception {
                etContact.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        e.onNext(s.toString());


                        // The keyboard is hidden only when the contact reaches exactly 11
                        // characters; any other length leaves it open.
                        if (s.length() == 11) {

                            KeyBoardUtil.hideKeyBoard(etContact, mContext);
                        }

                    }
                });
            }
        });


        // combineLatest emits only after both fields have emitted at least once, so the button
        // keeps its layout-defined state until each field has been edited. After that, every edit
        // re-checks both fields. Example: content "ok" with contact "12345678901" gives true, and
        // clearing the content gives 0 > 0, which is false.
        contentDisposable = Observable.combineLatest(contentObservable, contactObservable, new BiFunction<String, String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String s, @NonNull String s2) throws Exception {
                return s.length() > 0 && s2.length() == 11;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {

                tvSubmit.setEnabled(aBoolean);

            }
        });
    }

    /**
     * Calls showLoading before building the request because the callbacks below dismiss
     * feedbackLoading. The real name and user id fall back to empty strings when the login
     * preferences lack them.
     */
    public void sendFeedback() {


        showLoading();


        Map<String, Object> params = new HashMap<>();
        String name = SPUtils.getInstance(mContext, "sp_login").getString("real_name", "");
        String userId = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");

        params.put("userId", userId);
        // The content is trimmed before sending; the contact is sent exactly as typed.
        params.put("content", etFeedBackContent.getText().toString().trim());
        params.put("phone", etContact.getText().toString());
        params.put("createName", name);
        disposable = RetrofitClient.getInstance().create(FeedbackApi.class)
                .sendFeedback(params)
                .compose(SchedulersCompact.<BaseBean>applyIoSchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {

                        ToastUtil.showToast("提交成功");
                        // Clearing both fields fires their watchers with empty text, which
                        // switches the submit button off again.
                        etFeedBackContent.setText("");
                        etContact.setText("");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        // An error ends the stream without reaching the completion action, so the
                        // dialog has to be dismissed here as well.
                        feedbackLoading.dismiss();

                        ToastUtil.showToast("提交失败"+ ExceptionHandle.handleException(throwable));

                        Logger.e(throwable.getMessage());

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                        // Runs once the successful emission completes the stream, and closes the
                        // loading dialog on the success path.
                        feedbackLoading.dismiss();

                    }
                });

    }

    /**
     * Only the submit view is bound, so the switch has a single case.
     */
    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:

                sendFeedback();
                break;
        }
    }


    private Disposable disposable;

    private DialogUtil feedbackLoading;

    private void showLoading() {

        // The dialog is cancelable, but an outside touch does not cancel it. Canceling disposes
        // the pending request, so none of its callbacks run and no toast or field reset follows.
        feedbackLoading = new DialogUtil(new WeakReference<Context>(mContext))
                .setCancleable(true)
                .setMessage("正在提交反馈")
                .setCanTouchOutsideCancel(false)
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        dialog.dismiss();

                        if (!disposable.isDisposed()) {

                            disposable.dispose();
                            // Clearing the field lets the null check in onDestroy skip the request
                            // that is already disposed.
                            disposable = null;
                        }

                    }
                });

        feedbackLoading.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both subscriptions are disposed on destruction so that no callback touches the views of
        // a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {

            disposable.dispose();
        }
        if (contentDisposable != null && !contentDisposable.isDisposed()) {

            contentDisposable.dispose();
        }
    }
}
