/*
 * Binds each work-plan row and tracks which plans are checked by their id rather than by the
 * recycled views. Checking and unchecking update the id set, binding restores each checkbox from
 * it, setNewData empties it and getSelectedIds joins it for the delete request.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.utils.StringUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 今日施工列表, 勾选的计划可删除
 */
public class TodayConstructionAdapter extends BaseQuickAdapter<TodayConstructionBean.DataBean, BaseViewHolder> {

    /**
     * Keyed by plan id, so no id appears twice, and insertion-ordered: checking A and then C
     * yields A,C, and unchecking A afterwards leaves just C.
     */
    private final Set<String> selectedIds = new LinkedHashSet<>();
    private OnPlanClickListener onPlanClickListener;

    public TodayConstructionAdapter() {
        super(R.layout.item_today_construction);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TodayConstructionBean.DataBean item) {
        // The tabs after each label line up the values, and the risk level goes through
        // StringUtil.getRiskLevel before it is displayed.
        helper.setText(R.id.tv_project_name, String.format("项目名称:\t\t\t%s", item.getPrjName()))
                .setText(R.id.tv_task_name, String.format("施工任务:\t\t\t%s", item.getTaskName()))
                .setText(R.id.tv_work_charge, String.format("现场负责人:\t\t%s", item.getWorkCharge()))
                .setText(R.id.tv_risk_level, String.format("风险等级:\t\t\t%s", StringUtil.getRiskLevel(item.getRiskLevel())))
                .setText(R.id.tv_address, String.format("地址:\t\t\t\t\t%s", item.getAddress()));
        final CheckBox cbSelect = helper.getView(R.id.cb_select);
        // Restores this plan's state because the holder may be reused; setChecked does not fire
        // the click listener, so this line does not touch the set.
        cbSelect.setChecked(selectedIds.contains(item.getId()));
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time a click listener runs, the checkbox has already toggled, so
                // isChecked gives the new state.
                if (cbSelect.isChecked()) {
                    selectedIds.add(item.getId());
                } else {
                    selectedIds.remove(item.getId());
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps do nothing until a listener is set.
                if (onPlanClickListener != null) {
                    onPlanClickListener.onClick(item);
                }
            }
        });
    }

    @Override
    public void setNewData(@Nullable List<TodayConstructionBean.DataBean> data) {
        // Cleared before the new data goes in, so ids from the previous list cannot be sent to
        // delete.
        selectedIds.clear();
        super.setNewData(data);
    }

    /**
     * 勾选的计划id, 逗号隔开
     */
    public String getSelectedIds() {
        // Returns an empty string when nothing is checked; with ids 3 and 7 checked in that order
        // it returns 3,7.
        return TextUtils.join(",", selectedIds);
    }

    public void setOnPlanClickListener(OnPlanClickListener onPlanClickListener) {
        this.onPlanClickListener = onPlanClickListener;
    }

    public interface OnPlanClickListener {
        void onClick(TodayConstructionBean.DataBean item);
    }
}
