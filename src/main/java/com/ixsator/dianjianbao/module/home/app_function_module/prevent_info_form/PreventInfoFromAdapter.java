/*
 * Binds each report row into R.layout.item_info_form. A row shows a number counted from 1, a
 * status label and color taken from inform_status, and labelled text for problem, deadline, type,
 * initiator and rectifier. A click on a row passes its DataBean to an optional
 * OnInformClickListener set by the host.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

// 预查报表适配器
public class PreventInfoFromAdapter extends BaseQuickAdapter<PreventInfoFormBean.DataBean, BaseViewHolder> {


    public PreventInfoFromAdapter() {
        super(R.layout.item_info_form);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PreventInfoFormBean.DataBean item) {
        // The adapter position starts at 0, so the first row shows "1". Formatting with %s writes
        // a null field as the text "null".
        helper.setText(R.id.tv_num, String.format("%s", helper.getAdapterPosition() + 1))
                .setTextColor(R.id.tv_pre_solve, switchColor(item.getInform_status()))
                .setText(R.id.tv_pre_solve, String.format("%s", switchStatus(item.getInform_status())))
                .setText(R.id.tv_problem, String.format("%s", item.getProblem()))
                .setText(R.id.tv_inform_date, String.format("整改期限 : %s", item.getInform_date()))
                .setText(R.id.tv_inform_type, String.format("问题类型 : %s", item.getInform_type()))
                .setText(R.id.tv_create_name, String.format("发起人 : %s", item.getCreate_name()))
                .setText(R.id.tv_info_name, String.format("整改人 : %s", item.getInform_name()));

        // The listener is attached again on every bind, so a recycled view always reports the item
        // it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after binding still takes
                // effect; until then, clicks do nothing.
                if (onInformClickListener != null) {
                    onInformClickListener.onClick(item);
                }
            }
        });

    }

    //检查状态 （0已处理1待处理2审核）
    private int switchColor(int status) {
        // This starting value is kept for any status outside 0 to 2.
        int color = mContext.getResources().getColor(R.color.text_primary);
        switch (status) {
            case 0:
                color = mContext.getResources().getColor(R.color.text_primary);// 已处理
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.red); //待处理
                break;
            case 2:
                color = mContext.getResources().getColor(android.R.color.holo_orange_light); //审核
                break;
        }
        return color;
    }

    //检查状态 （0已处理1待处理2审核）
    private String switchStatus(int status) {
        // Any status other than 0, 1 or 2 leaves this empty, so the label shows as blank.
        String format = "";
        switch (status) {
            case 0:
                format = "(已通过)";// 已处理
                break;
            case 1:
                format = "(待整改)"; //待处理
                break;
            case 2:
                format = "(待审核)"; //审核
                break;
        }
        return format;
    }

    private OnInformClickListener onInformClickListener;

    public void setOnInformClickListener(OnInformClickListener onInformClickListener) {
        this.onInformClickListener = onInformClickListener;
    }

    public interface OnInformClickListener {
        void onClick(PreventInfoFormBean.DataBean dataBean);
    }
}
