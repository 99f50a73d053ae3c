/*
 * Shows plan search results in a list, one TodayConstructionBean.DataBean per row laid out from
 * item_search_plan. convert fills each row with a numbered project name and labelled task name,
 * risk level and project number, then makes the whole row clickable so the entry's string id
 * reaches the OnPlanClickListener held in the field.
 */
package com.ixsator.dianjianbao.module.map.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.utils.StringUtil;

public class SearchPlanAdapter extends BaseQuickAdapter<TodayConstructionBean.DataBean, BaseViewHolder> {
    private OnPlanClickListener onPlanClickListener;

    public SearchPlanAdapter() {
        super(R.layout.item_search_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayConstructionBean.DataBean item) {
        // The number is the adapter position plus one, so position 0 shows "1、" before the project
        // name; the risk level shows the text from StringUtil.getRiskLevel, not the raw value.
        helper.setText(R.id.tv_project_name, String.format("%s、%s", helper.getAdapterPosition() + 1, item.getPrjName()))
                .setText(R.id.tv_task_name, String.format("任务名称: %s", item.getTaskName()))
                .setText(R.id.tv_risk_level, String.format("风险等级: %s", StringUtil.getRiskLevel(item.getRiskLevel())))
                .setText(R.id.tv_project_id, String.format("项目编号: %s", item.getPrjNo()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so a listener set after binding still
                // works, and while it is null clicks do nothing.
                if (onPlanClickListener != null) onPlanClickListener.onClick(item.getId());
            }
        });
    }

    public void setOnPlanClickListener(OnPlanClickListener onPlanClickListener) {
        this.onPlanClickListener = onPlanClickListener;
    }

    public interface OnPlanClickListener {
        void onClick(String id);
    }
}
