/*
 * Lists check questions with checkboxes, lets the user tick or untick them, and hands the edited
 * list back to the caller. Callers launch it through start with request code 21, passing the list
 * and an optional type tag. On confirm, the same bean objects come back under the result extra,
 * with isTrue updated in place by the adapter, and the type is returned too.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out;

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

import java.util.ArrayList;
import java.util.List;

public class AjCheckedMissionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_checked_mission)
    RecyclerView rvCheckedMission;
    private AjSelectCheckedMissionAdapter adapter;
    private List<AjCheckQuestionBean.CheckinQuestionListBean> questionListBeen;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checked_mission;
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "开工必查项目");
        type = getIntent().getStringExtra("type");
        // This is null if the caller sent no beanList extra.
        questionListBeen = getIntent().getParcelableArrayListExtra("beanList");
        initRv();
    }

    private void initRv() {
        adapter = new AjSelectCheckedMissionAdapter();
        rvCheckedMission.setLayoutManager(new LinearLayoutManager(mContext));
        rvCheckedMission.setNestedScrollingEnabled(false);
        rvCheckedMission.setAdapter(adapter);
        adapter.setNewData(questionListBeen);

    }


    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Intent intent = new Intent();
                if (type != null) {
                    intent.putExtra("type", type);
                }
                // The cast holds because the adapter was filled from the ArrayList read from the
                // Intent, and that list has been edited in place by the checkbox adapter.
                intent.putParcelableArrayListExtra("result", (ArrayList<? extends Parcelable>) adapter.getData());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    public static void start(Activity context, List<AjCheckQuestionBean.CheckinQuestionListBean> beanList,String type) {
        Intent starter = new Intent(context, AjCheckedMissionActivity.class);
        starter.putExtra("type", type);
        // The cast requires beanList to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        starter.putParcelableArrayListExtra("beanList", (ArrayList<? extends Parcelable>) beanList);
        context.startActivityForResult(starter, 21);
    }
}
