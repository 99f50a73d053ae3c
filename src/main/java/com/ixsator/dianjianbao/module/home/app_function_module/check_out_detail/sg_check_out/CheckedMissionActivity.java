/*
 * Lets the user review a list of check items and hands the possibly edited list back to the screen
 * that opened it. start passes the list in under "beanList" and opens the screen for a result with
 * request code 22. The adapter shows that list, and the confirm button returns the adapter's
 * current data under "result" with RESULT_OK.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter.SelectCheckedMissionAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckQuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开工必查项目
 */
public class CheckedMissionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_checked_mission)
    RecyclerView rvCheckedMission;

    /**
     * Holds the list read from the launching intent. It is null if the caller put no "beanList"
     * extra.
     */
    private List<CheckQuestionBean.CheckinQuestionListBean> questionListBeen;
    private SelectCheckedMissionAdapter adapter;

    /**
     * The caller must handle onActivityResult with request code 22 to receive the list. The cast
     * needs beanList to be an ArrayList whose items are Parcelable; any other List type throws
     * ClassCastException here.
     */
    public static void start(Activity context, List<CheckQuestionBean.CheckinQuestionListBean> beanList) {
        Intent starter = new Intent(context, CheckedMissionActivity.class);
        starter.putParcelableArrayListExtra("beanList", (ArrayList<? extends Parcelable>) beanList);
        context.startActivityForResult(starter, 22);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checked_mission;
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "开工必查项目");
        // Must use the same "beanList" key that start writes.
        questionListBeen = getIntent().getParcelableArrayListExtra("beanList");
        initRv();
    }

    private void initRv() {
        adapter = new SelectCheckedMissionAdapter();
        rvCheckedMission.setLayoutManager(new LinearLayoutManager(mContext));
        rvCheckedMission.setNestedScrollingEnabled(false);
        rvCheckedMission.setAdapter(adapter);
        // Any changes the user makes in the adapter act on this list, and confirm sends that list
        // back.
        adapter.setNewData(questionListBeen);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Intent intent = new Intent();
                // The caller reads this list under "result". The cast needs adapter.getData() to
                // be an ArrayList.
                intent.putParcelableArrayListExtra("result", (ArrayList<? extends Parcelable>) adapter.getData());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
