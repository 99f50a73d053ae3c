/*
 * Binds check-in rows to list items, showing who checked in, when, and a checkout status derived
 * from the row's out time. Tapping a row opens one of three checkout detail screens, chosen by the
 * row's check-in type.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out.AjCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out.GkCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;
import com.ixsator.dianjianbao.module.project.project_detail.bean.ProjectCheckInListBean;

public class ProjectCheckListAdapter extends BaseQuickAdapter<ProjectCheckInListBean.RowsBean, BaseViewHolder> {

    /**
     * Every row is inflated from the same item layout, so all three check-in types share one
     * appearance.
     */
    public ProjectCheckListAdapter() {
        super(R.layout.item_project_check_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectCheckInListBean.RowsBean item) {
        // The status depends only on whether getOutTime() equals the empty string. For example, an
        // out time of "" gives "(未签出)" in red, while any other value gives "(已签出)" in green.
        helper.setText(R.id.tv_check_in_name, item.getCreateName())
              .setText(R.id.tv_time, item.getCheckTime())
              .setText(R.id.tv_check_in_state, String.format("(%s)", item.getOutTime()
                                                                         .equals("") ? "未签出" : "已签出"))
              .setTextColor(R.id.tv_check_in_state, item.getOutTime()
                                                        .equals("") ? mContext.getResources()
                                                                              .getColor(android.R.color.holo_red_light) : mContext.getResources()
                                                                                                                                  .getColor(
                                                                                                                                          android.R.color.holo_green_light));
        // The listener is set again on each bind, because recycled item views would otherwise keep
        // the listener from the row they showed before.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1, 2 and 3 each map to their own detail activity, and any other type makes
                // the tap do nothing.
                switch (item.getCheckInType()) {
                    case 1:
                        CheckOutDetailActivity.start(mContext, item.getId(), true);
                        break;
                    case 2:
                        GkCheckoutDetailActivity.start(mContext, item.getId(), true);
                        break;
                    case 3:
                        AjCheckoutDetailActivity.start(mContext, item.getId(), true);
                        break;
                }
            }
        });
    }
}
