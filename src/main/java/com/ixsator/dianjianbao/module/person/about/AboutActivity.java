/*
 * Shows an about screen with a toolbar and the app's name and version, both read at runtime
 * through AppUtils. The start helper launches it from any Context.
 */
package com.ixsator.dianjianbao.module.person.about;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.mivaza.retrofitlib.utils.AppUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.dianjianbao.R;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "关于电建宝");

        tvAppName.setText(AppUtils.getAppName(mContext));
        // The format string puts a fixed "V " prefix in front of the version name that AppUtils
        // reports.
        tvAppVersion.setText(String.format("V %s", AppUtils.getAppVersionName(mContext)));
    }
}
