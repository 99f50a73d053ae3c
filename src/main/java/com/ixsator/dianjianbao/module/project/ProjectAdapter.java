/*
 * Binds each project entry into a row of a list. The row shows a numbered name, a percentage, a
 * plan-time state and a work status, each status with a small icon on its left, and a progress
 * bar. Each bind also attaches a row click handler. That handler forwards the row position and
 * entry to a callback interface. The callback is registered through a setter and stored in a
 * single field.
 */
package com.ixsator.dianjianbao.module.project;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class ProjectAdapter extends BaseQuickAdapter<ProjectBean.DataBean, BaseViewHolder> {


    /**
     * Stays null until a listener is registered; while it is null, row taps do nothing.
     */
    private OnProjectClickListener onProjectClickListener;

    public ProjectAdapter() {
        super(R.layout.item_project);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProjectBean.DataBean item) {
        // The number is the adapter position plus one, so position 0 with name "A" shows "1、A";
        // "%%" prints a literal percent sign, so progress 45 shows "45%".
        helper
                .setText(R.id.tv_project_name, String.format("%s、%s", helper.getAdapterPosition() + 1, item.getName()))
                .setText(R.id.tv_progress, String.format("%s%%", item.getProgress()));

        //计划完成时间状态
        TextView tvProjectInfo = helper.getView(R.id.tv_project_info);
        // Codes "1" to "4" each pick their own label and left icon; any other string shows a
        // prompt and removes the icon. A null code throws NullPointerException, because Java
        // switches on String do.
        switch (item.getIsplanfinishtime()) {
            case "1":
                tvProjectInfo.setText("完成");
                Drawable greenLeft = mContext.getResources().getDrawable(R.drawable.view_inform_indicator_green);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's minimum size first.
                greenLeft.setBounds(0, 0, greenLeft.getMinimumWidth(), greenLeft.getMinimumHeight());
                tvProjectInfo.setCompoundDrawables(greenLeft, null, null, null);
                break;
            case "2":
                tvProjectInfo.setText("进行");
                Drawable blueLeft = mContext.getResources().getDrawable(R.drawable.view_inform_indicator_blue);
                blueLeft.setBounds(0, 0, blueLeft.getMinimumWidth(), blueLeft.getMinimumHeight());
                tvProjectInfo.setCompoundDrawables(blueLeft, null, null, null);
                break;
            case "3":
                tvProjectInfo.setText("临近");
                Drawable orangeLeft = mContext.getResources().getDrawable(R.drawable.view_inform_indicator_orange);
                orangeLeft.setBounds(0, 0, orangeLeft.getMinimumWidth(), orangeLeft.getMinimumHeight());
                tvProjectInfo.setCompoundDrawables(orangeLeft, null, null, null);
                break;
            case "4":
                tvProjectInfo.setText("超期");
                Drawable redLeft = mContext.getResources().getDrawable(R.drawable.view_inform_indicator_red);
                redLeft.setBounds(0, 0, redLeft.getMinimumWidth(), redLeft.getMinimumHeight());
                tvProjectInfo.setCompoundDrawables(redLeft, null, null, null);
                break;
            default:
                tvProjectInfo.setText("--请补录完成计划时间");
                // Clearing the icon matters because rows are recycled and may still hold an icon
                // from an earlier bind.
                tvProjectInfo.setCompoundDrawables(null, null, null, null);
                break;
        }

        //状态
        TextView tvProjectStatus = helper.getView(R.id.tv_project_status);
        // Only "0", "1" and "2" are handled; each sets a label and a filter icon sized the same
        // way as above.
        switch (item.getStatus()) {
            case "0":
                Drawable orangeF = mContext.getResources().getDrawable(R.drawable.ic_filter_orange_20dp);
                orangeF.setBounds(0, 0, orangeF.getMinimumWidth(), orangeF.getMinimumHeight());
                tvProjectStatus.setText("未开工");
                tvProjectStatus.setCompoundDrawables(orangeF, null, null, null);
                break;
            case "1":
                Drawable blueF = mContext.getResources().getDrawable(R.drawable.ic_filter_blue_20dp);
                blueF.setBounds(0, 0, blueF.getMinimumWidth(), blueF.getMinimumHeight());
                tvProjectStatus.setText("开工中");
                tvProjectStatus.setCompoundDrawables(blueF, null, null, null);
                break;
            case "2":
                Drawable greenF = mContext.getResources().getDrawable(R.drawable.ic_filter_green_20dp);
                greenF.setBounds(0, 0, greenF.getMinimumWidth(), greenF.getMinimumHeight());
                tvProjectStatus.setText("已完结");
                tvProjectStatus.setCompoundDrawables(greenF, null, null, null);
                break;
        }
        ProgressBar pb = helper.getView(R.id.pb_project);
        // The bar takes the same progress value as the percentage text.
        pb.setProgress(item.getProgress());

        // The listener is replaced on every bind. The position is read when the tap happens rather
        // than at bind time, so it matches the row's current place in the list.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProjectClickListener != null) {
                    onProjectClickListener.onClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Can be called at any time; it takes effect from the next tap, and null turns callbacks off.
     */
    public void setOnProjectClickListener(OnProjectClickListener onProjectClickListener) {
        this.onProjectClickListener = onProjectClickListener;
    }

    public interface OnProjectClickListener {
        /**
         * The position passed here is the raw adapter position, one less than the number shown in
         * the row.
         */
        void onClick(int position, ProjectBean.DataBean item);
    }
}
