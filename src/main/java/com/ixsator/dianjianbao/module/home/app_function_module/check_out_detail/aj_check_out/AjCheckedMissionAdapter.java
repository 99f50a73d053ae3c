/*
 * Read-only row adapter for check questions. It shows a question's text only when the isTrue flag
 * is 1 and hides the text view otherwise. Tapping any row just notifies the registered listener,
 * without passing the position or the item.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class AjCheckedMissionAdapter extends BaseQuickAdapter<AjCheckQuestionBean.CheckinQuestionListBean, BaseViewHolder> {
    public AjCheckedMissionAdapter() {
        super(R.layout.item_check_quesion);
    }

    @Override
    protected void convert(BaseViewHolder helper, AjCheckQuestionBean.CheckinQuestionListBean item) {
        // Text is set only for checked items. Unchecked rows hide the view, so stale text left in
        // a recycled holder is never shown.
        if (item.getIsTrue() == 1) {
            helper.setText(R.id.tv_checked_mission, String.format("%s", item.getQuestion()));
        }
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

    private OnCheckedMissionClickListener onCheckedMissionClickListener;

    public void setOnCheckedMissionClickListener(OnCheckedMissionClickListener onCheckedMissionClickListener) {
        this.onCheckedMissionClickListener = onCheckedMissionClickListener;
    }

    public interface OnCheckedMissionClickListener {
        void onClick();
    }
}
