/*
 * Login screen. The button sends the phone and password to the presenter under the tag "login",
 * and a progress dialog shows while the request runs. The presenter reports back through
 * showLoading, showError or loginResult; on success the main screen opens and this one closes.
 * Cancelling the dialog drops the request by that same tag.
 */
package com.ixsator.dianjianbao.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.base.BaseMVPActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.main.MainActivity;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.ILoginView {
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    private ProgressDialog progressDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter getCorePresenter() {
        return new LoginPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        // dialog设置
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);// 点击外部不能取消
        // Back can cancel the dialog, which fires the listener below, but touches outside cannot.
        // A plain dismiss does not fire that listener.
        progressDialog.setCancelable(true);// 能取消
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ToastUtil.showToast("登录请求取消");
                // The tag must equal the one passed to login in onButtonClick; otherwise the
                // running request is not the one removed.
                mPresenter.removeDisposableByTag("login");
            }
        });
        progressDialog.setMessage("正在登录");
    }

    @OnClick(R.id.btn_login)
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The text is sent as typed, with no trimming or empty check here.
                mPresenter.login("login", etPhone.getText().toString(), etPassword.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    /**
     * Left empty because showError and loginResult close the dialog themselves.
     */
    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {
        progressDialog.dismiss();
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void loginResult() {
        progressDialog.dismiss();
        MainActivity.start(mContext);
        // Finishing after starting MainActivity keeps the login screen off the back stack.
        finish();
    }
}
