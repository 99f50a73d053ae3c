/*
 * Binds each check question to a list row that shows its text and a checkbox mirroring its isTrue
 * flag, and writes the user's toggles back into the item. Ticking the checkbox or tapping the row
 * both change the flag and then report the row position and item to an optional listener set
 * through the setter.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class GkSelectCheckedMissionAdapter extends BaseQuickAdapter<GkCheckQuestionBean.CheckinQuestionListBean, BaseViewHolder> {
    /**
     * Stays null until the setter is called; callbacks are skipped while it is null.
     */
    private OnMissionCheckedChangedListener onMissionCheckedChangedListener;

    public GkSelectCheckedMissionAdapter() {
        super(R.layout.item_select_check_quesion);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GkCheckQuestionBean.CheckinQuestionListBean item) {

        helper.setText(R.id.tv_checked_mission, String.format("%s", item.getQuestion()));

        CheckBox cb_select = helper.getView(R.id.cb_select);
        // Detach the previous listener before setChecked, so restoring state on a recycled row
        // does not fire the old handler and overwrite another item's flag.
        cb_select.setOnCheckedChangeListener(null);
        // Any value other than 1 shows as unchecked.
        cb_select.setChecked(item.getIsTrue() == 1);

        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setIsTrue(isChecked ? 1 : 0);
                if (onMissionCheckedChangedListener != null) {
                    onMissionCheckedChangedListener.onChanged(helper.getAdapterPosition(), item);
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the flag (1 becomes 0, anything else becomes 1), then redraws
                // the row so convert reapplies the checkbox with its listener detached, so
                // onChanged fires only once per tap.
                item.setIsTrue(item.getIsTrue() == 1 ? 0 : 1);
                notifyItemChanged(helper.getAdapterPosition());

                if (onMissionCheckedChangedListener != null) {
                    onMissionCheckedChangedListener.onChanged(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnMissionCheckedChangedListener(OnMissionCheckedChangedListener onMissionCheckedChangedListener) {
        this.onMissionCheckedChangedListener = onMissionCheckedChangedListener;
    }


    public interface OnMissionCheckedChangedListener {
        void onChanged(int position, GkCheckQuestionBean.CheckinQuestionListBean item);
    }
}
