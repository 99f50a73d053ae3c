/*
 * Settings screen with three actions: open about, clear the cache, or log out. Logging out blanks
 * every login key in sp_login and wipes the local database. It then posts CloseBean on the default
 * EventBus, opens login and finishes this screen.
 */
package com.ixsator.dianjianbao.module.person.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.audio.CacheUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.db.MyDbUtils;
import com.ixsator.dianjianbao.module.login.LoginActivity;
import com.ixsator.dianjianbao.module.person.about.AboutActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: 关于, 清除缓存, 退出登录
 */
public class SettingActivity extends BaseActivity {

    /**
     * 登录时写入 sp_login 的值 (pwd 是旧版本存下的密码), 及 SetAliasService 设置的别名和标签
     */
    private static final String[] LOGIN_KEYS = {"sysComCode", "sysOrgCode", "sysOrgName", "real_name", "account",
            "company", "user_id", "user_avatar", "username", "pwd", "registrationId", "user_tag"};

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "设置");
    }

    /**
     * ButterKnife routes clicks on the three listed views here. The switch matches the same three
     * ids.
     */
    @OnClick({R.id.tv_about, R.id.tv_clear_cache, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                AboutActivity.start(mContext);
                break;
            case R.id.tv_clear_cache:
                CacheUtils.claerCache();
                ToastUtil.showToast("缓存已清除");
                break;
            case R.id.tv_logout:
                // Preferences file name must match the one written at login, or the blanking
                // misses the stored values.
                SPUtils sp = SPUtils.getInstance(mContext, "sp_login");
                for (String key : LOGIN_KEYS) {
                    // Writes empty strings rather than removing keys, so later reads find each key
                    // present with value "".
                    sp.putString(key, "");
                }
                sp.apply();
                // The database is wiped after the preferences, so no cached data of the logged-out
                // user stays on the device.
                MyDbUtils.clearAllData();
                // Posted before the login screen starts, so screens subscribed to CloseBean can
                // close themselves.
                EventBus.getDefault().post(new CloseBean());
                LoginActivity.start(mContext);
                // Removes this screen, so it is not left beneath the login screen.
                finish();
                break;
        }
    }

    /**
     * 退出登录: 主界面收到后关闭
     */
    public static class CloseBean {
    }
}
