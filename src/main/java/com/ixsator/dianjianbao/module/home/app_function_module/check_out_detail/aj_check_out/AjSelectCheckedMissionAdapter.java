/*
 * Checkbox list adapter for selecting check questions, where each item's isTrue value alone
 * decides the checked state. Binding copies isTrue into the checkbox. Ticking the box or tapping
 * the row writes 1 or 0 back into the same item and reports the position and item to an optional
 * listener.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

/**
 * 选择开工必查项目适配器
 */
public class AjSelectCheckedMissionAdapter extends BaseQuickAdapter<AjCheckQuestionBean.CheckinQuestionListBean,
        BaseViewHolder> {
    public AjSelectCheckedMissionAdapter() {
        super(R.layout.item_select_check_quesion);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AjCheckQuestionBean.CheckinQuestionListBean item) {
        helper.setText(R.id.tv_checked_mission, String.format("%s", item.getQuestion()));
        CheckBox cb_select = helper.getView(R.id.cb_select);
        // drop the listener of a recycled holder so setChecked does not update its previous item
        cb_select.setOnCheckedChangeListener(null);
        // The listener was cleared just above, so this copy from data to view triggers no
        // write-back and no listener call.
        cb_select.setChecked(item.getIsTrue() == 1);
        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item object is edited in place, so whoever holds the list, such as the
                // selection activity, sees the change without a copy.
                item.setIsTrue(isChecked ? 1 : 0);
                if (null != onMissionCheckedChangedListener) {
                    onMissionCheckedChangedListener.onChanged(helper.getAdapterPosition(), item);
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap toggles the flag and rebinds the row. Example: with isTrue 0, a tap
                // sets 1, notifyItemChanged makes convert check the box while its listener is
                // detached, and the listener fires once from here.
                item.setIsTrue(item.getIsTrue() == 1 ? 0 : 1);
                notifyItemChanged(helper.getAdapterPosition());
                if (null != onMissionCheckedChangedListener) {
                    onMissionCheckedChangedListener.onChanged(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    private OnMissionCheckedChangedListener onMissionCheckedChangedListener;

    public void setOnMissionCheckedChangedListener(OnMissionCheckedChangedListener onMissionCheckedChangedListener) {
        this.onMissionCheckedChangedListener = onMissionCheckedChangedListener;
    }

    public interface OnMissionCheckedChangedListener {
        void onChanged(int position, AjCheckQuestionBean.CheckinQuestionListBean item);
    }
}
