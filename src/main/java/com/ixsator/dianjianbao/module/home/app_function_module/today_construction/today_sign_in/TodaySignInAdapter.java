/*
 * Binds each sign-in record to a row showing its check-in type, creator name and time, plus a
 * checkout status in green or red. Row taps are forwarded as the record id to an optional listener
 * that the activity sets.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.today_sign_in;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.utils.StringUtil;

public class TodaySignInAdapter extends BaseQuickAdapter<TodaySignInBean.RowsBean, BaseViewHolder> {
    private OnTodayCheckInClickListener onTodayCheckInClickListener;

    public TodaySignInAdapter() {
        super(R.layout.item_today_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TodaySignInBean.RowsBean item) {
        // For example, a record whose haveCheckout is "1" shows (已签出) in green, and any other
        // value shows (未签出) in red. The check-in type is converted by StringUtil.getcheckinType
        // before display.
        helper.setText(R.id.tv_check_info, String.format("(%s)\t%s\t%s",
                StringUtil.getcheckinType(item.getCheckinType()),
                        item.getCreateName(),
                        item.getCheckinTime()))
                .setText(R.id.tv_sign_sign_out, String.format("(%s)", item.getHaveCheckout().equals("1") ? "已签出" : "未签出"))
                .setTextColor(R.id.tv_sign_sign_out,
                        item.getHaveCheckout().equals("1") ? mContext.getResources().getColor(android.R.color.holo_green_light) : mContext.getResources().getColor(android.R.color.holo_red_light));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set. Each bind installs a fresh click
                // handler capturing that item, so a recycled view reports its current record's id.
                if (onTodayCheckInClickListener != null) {
                    onTodayCheckInClickListener.onClick(item.getId());
                }
            }
        });
    }

    public void setOnTodayCheckInClickListener(OnTodayCheckInClickListener onTodayCheckInClickListener) {
        this.onTodayCheckInClickListener = onTodayCheckInClickListener;
    }

    public interface OnTodayCheckInClickListener {
        void onClick(String id);
    }
}
