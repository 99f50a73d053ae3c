/*
 * Binds check-in and check-out search records into list rows, showing a numbered creator name, the
 * project, a coloured in/out label and a shortened time. Row clicks pass the record's direction
 * and id to a listener the caller sets.
 */
package com.ixsator.dianjianbao.module.map.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;

public class SearchCheckAdapter extends BaseQuickAdapter<CheckInBean.RowsBean, BaseViewHolder> {
    private OnSearchClickListener onSearchClickListener;

    public SearchCheckAdapter() {
        super(R.layout.item_search_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckInBean.RowsBean item) {
        try {
            // Adapter positions start at zero, so rows are numbered from 1. The time drops its
            // first five and last three characters; a 19-character value keeps indexes 5 through
            // 15. The out time is used for check-outs and the check time otherwise.
            helper.setText(R.id.tv_user_name, String.format("%s、%s", helper.getAdapterPosition() + 1, item.getCreateName()))
                    .setText(R.id.tv_project_name, String.format("%s", item.getProjectName()))
                    .setText(R.id.tv_check_type, String.format("%s", item.isCheckOut() ? "签出" : "签到"))
                    .setBackgroundRes(R.id.tv_check_type, item.isCheckOut() ? R.drawable.bg_check_out_type : R.drawable.bg_check_in_type)
                    .setText(R.id.tv_check_in_time, String.format("%s", item.isCheckOut() ? item.getOutTime().substring(5, item.getOutTime().length() - 3) : item.getCheckTime().substring(5, item.getCheckTime().length() - 3)));
        } catch (Exception e) {
            e.printStackTrace();
            // 时间为空或过短时原样显示, 不留复用行的旧时间
            helper.setText(R.id.tv_check_in_time, item.isCheckOut() ? item.getOutTime() : item.getCheckTime());
        }
        // The listener is set again on every bind, so a reused row view reports the item it now
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (onSearchClickListener != null) onSearchClickListener.onClick(item.isCheckOut(), item.getId());
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public interface OnSearchClickListener {
        void onClick(boolean isCheckOut, String id);
    }
}
