/*
 * Binds each project to a row showing its row number, name, project number and task name, with
 * fixed labels. Row taps go to a single optional listener that the activity registers.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

/**
 * 选择项目Adapter
 */

public class SelectCheckInProjectAdapter extends BaseQuickAdapter<FilterProjectBean.DataBean, BaseViewHolder> {


    private OnProjectClickListener onProjectClickListener;

    public SelectCheckInProjectAdapter() {
        super(R.layout.item_select_check_in_project);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FilterProjectBean.DataBean item) {
        // The %s format shows a null field as the text "null" rather than failing.
        helper.setText(R.id.tv_row_num, String.format("%s", item.getRownum()))
                .setText(R.id.tv_project_name, String.format("项目名称:\t\t\t%s", item.getName()))
                .setText(R.id.tv_project_num, String.format("项目编号:\t\t\t%s", item.getPrjNo()))
                .setText(R.id.tv_mission_name, String.format("任务名称:\t\t\t%s", item.getTaskName()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows tapped before a listener is set do nothing.
                if (onProjectClickListener != null) {
                    onProjectClickListener.onClick(item);
                }
            }
        });
    }

    public void setOnProjectClickListener(OnProjectClickListener onProjectClickListener) {
        this.onProjectClickListener = onProjectClickListener;
    }

    public interface OnProjectClickListener {
        void onClick(FilterProjectBean.DataBean item);
    }
}
