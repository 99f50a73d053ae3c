/*
 * Binds each check-in record to one row of the list. An empty out time is treated as not checked
 * out: the status shows in red and the out-time line is hidden. Any other out time counts as
 * checked out and shows in green. A tap reports the record id and that checked-out flag to the
 * listener, if one is set.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class SgCheckInListAdapter extends BaseQuickAdapter<SgCheckInListBean, BaseViewHolder> {
    private OnSgCheckInListClickListener onSgCheckInListClickListener;

    public SgCheckInListAdapter() {
        super(R.layout.item_sg_chek_in);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SgCheckInListBean item) {
        // The row number is the adapter position plus one, so the first row shows "1". The status
        // text follows the same empty-out-time rule as the colour below.
        helper.setText(R.id.tv_num, String.format("%s", helper.getAdapterPosition() + 1))
                .setText(R.id.tv_project_name, String.format("项目名称:\t\t\t%s", item.getProjectName()))
                .setText(R.id.tv_check_in_time, String.format("签到时间:\t\t\t%s", item.getCheckTime()))
                .setText(R.id.tv_check_out_time, String.format("签出时间:\t\t\t%s", item.getOutTime()))
                .setText(R.id.tv_check_status, item.getOutTime().equals("") ? "未签出" : "已签出");


        helper.setVisible(R.id.tv_check_out_time, !item.getOutTime().equals(""));

        helper.setTextColor(R.id.tv_check_status, item.getOutTime().equals("") ?
                mContext.getResources().getColor(android.R.color.holo_red_light) :
                mContext.getResources().getColor(android.R.color.holo_green_light));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored. isCheckOut is true when the out time is
                // non-empty.
                if (onSgCheckInListClickListener != null)
                    onSgCheckInListClickListener.onClick(item.getId(), !item.getOutTime().equals(""));
            }
        });
    }

    public void setOnSgCheckInListClickListener(OnSgCheckInListClickListener onClickListener) {
        this.onSgCheckInListClickListener = onClickListener;
    }

    public interface OnSgCheckInListClickListener {
        void onClick(String id, boolean isCheckOut);
    }
}
