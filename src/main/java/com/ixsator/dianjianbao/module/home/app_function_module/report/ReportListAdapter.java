/*
 * Binds each report row into item_construction_dynamic with a row number, creator, check-in time,
 * project and a coloured checked-out state. A click on the row opens a detail screen chosen by the
 * row's check-in type.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out.AjCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out.GkCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.report.bean.ReportListBean;

public class ReportListAdapter extends BaseQuickAdapter<ReportListBean.RowsBean, BaseViewHolder> {

    public ReportListAdapter() {
        super(R.layout.item_construction_dynamic);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReportListBean.RowsBean item) {
        // The row number is position plus one, so the first row shows 1. When haveCheckout equals
        // 1, the state shows the first label in green; any other value shows the second label in
        // red, and the same test drives both text and colour.
        helper.setText(R.id.tv_num, String.format("%s", helper.getAdapterPosition() + 1))
                .setText(R.id.tv_check_in_name, item.getCreateName())
                .setText(R.id.tv_time, item.getCheckinTime())
                .setText(R.id.tv_project_name, item.getProjectName())
                .setText(R.id.tv_check_in_state,
                        String.format("(%s)", item.getHaveCheckout().equals("1") ? "已签出" : "未签出"))
                .setTextColor(R.id.tv_check_in_state,
                        item.getHaveCheckout().equals("1") ?
                                mContext.getResources().getColor(android.R.color.holo_green_light) :
                                mContext.getResources().getColor(android.R.color.holo_red_light));
        // The listener is set on every bind, so a recycled view always opens the item it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens CheckOutDetailActivity, 2 opens GkCheckoutDetailActivity and 3
                // opens AjCheckoutDetailActivity, each with the row id and true; any other type
                // does nothing on click.
                switch (item.getCheckinType()) {
                    case "1":
                        CheckOutDetailActivity.start(mContext, item.getId(), true);
                        break;
                    case "2":
                        GkCheckoutDetailActivity.start(mContext, item.getId(), true);
                        break;
                    case "3":
                        AjCheckoutDetailActivity.start(mContext, item.getId(), true);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
