/*
 * Binds check questions to list rows, showing each question's text only when its isTrue flag
 * equals 1. Every row forwards taps to one optional listener that gets no position or item, so the
 * listener must find any state it needs by itself.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.CheckQuestionBean;

public class CheckedMissionAdapter extends BaseQuickAdapter<CheckQuestionBean.CheckinQuestionListBean, BaseViewHolder> {
    private OnCheckedMissionClickListener onCheckedMissionClickListener;

    public CheckedMissionAdapter() {
        super(R.layout.item_check_quesion);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckQuestionBean.CheckinQuestionListBean item) {
        // Text is set only for rows that will be shown; a recycled row whose isTrue is not 1 may
        // still hold an earlier item's text, which is why the view is hidden on the next line.
        if (item.getIsTrue() == 1)
            helper.setText(R.id.tv_checked_mission, String.format("%s", item.getQuestion()));

        helper.setVisible(R.id.tv_checked_mission, item.getIsTrue() == 1);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedMissionClickListener != null) {
                    onCheckedMissionClickListener.onClick();
                }
            }
        });
    }

    public void setOnCheckedMissionClickListener(OnCheckedMissionClickListener onCheckedMissionClickListener) {
        this.onCheckedMissionClickListener = onCheckedMissionClickListener;
    }

    public interface OnCheckedMissionClickListener {
        void onClick();
    }
}
