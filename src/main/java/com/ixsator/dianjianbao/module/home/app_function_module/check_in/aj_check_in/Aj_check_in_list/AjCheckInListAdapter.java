/*
 * Binds each check-in record to the item_aj_chek_in row layout and reports row taps to a listener
 * set by the activity. A record counts as checked out when its out time is non-empty. That one
 * test drives the status text, its colour, whether the out-time line is visible, and the flag
 * passed on a tap.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class AjCheckInListAdapter extends BaseQuickAdapter<AjCheckInListBean, BaseViewHolder> {

    private OnAjCheckInListClickListener onAjCheckInListClickListener;

    public AjCheckInListAdapter() {
        super(R.layout.item_aj_chek_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AjCheckInListBean item) {
        // The row number is the adapter position plus one, so the first row shows 1; the record's
        // own rownum is not used.
        helper.setText(R.id.tv_num, String.format("%s", helper.getAdapterPosition() + 1))
                .setText(R.id.tv_project_name, String.format("项目名称:\t\t\t%s", item.getProjectName()))
                .setText(R.id.tv_check_in_time, String.format("签到时间:\t\t\t%s", item.getCheckTime()))
                .setText(R.id.tv_check_out_time, String.format("签出时间:\t\t\t%s", item.getOutTime()))
                .setText(R.id.tv_check_status, item.getOutTime().equals("") ? "未签出" : "已签出");
        // Open records hide the out-time line, and their status shows in red rather than green.
        helper.setVisible(R.id.tv_check_out_time, !item.getOutTime().equals(""));
        helper.setTextColor(R.id.tv_check_status, item.getOutTime().equals("") ? mContext.getResources().getColor(android.R.color.holo_red_light) : mContext.getResources().getColor(android.R.color.holo_green_light));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnAjCheckInListClickListener has been called.
                if (onAjCheckInListClickListener != null) {
                    // The second argument is true for a record that already has an out time.
                    onAjCheckInListClickListener.onClick(item.getId(), !item.getOutTime().equals(""));
                }
            }
        });
    }

    public void setOnAjCheckInListClickListener(OnAjCheckInListClickListener onAjCheckInListClickListener) {
        this.onAjCheckInListClickListener = onAjCheckInListClickListener;
    }

    public interface OnAjCheckInListClickListener {
        void onClick(String id, boolean checkOut);
    }
}
