/*
 * Adapter for a single-choice project list. Each row shows its row number and name, plus a check
 * mark and highlight colour when selected. Selection is tracked twice: `selectedPos` remembers the
 * index, and each bean's select flag drives the drawing. A tap on a new row clears the old flag,
 * sets the new one, redraws both rows and passes the item to the registered listener.
 */
package com.ixsator.livemodule.video.live_contact_project;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.livemodule.R;

import java.util.List;

public class ProjectListAdapter extends BaseQuickAdapter<ProjectBean.DataBean, BaseViewHolder> {
    private OnProjectClickListener onProjectClickListener;
    /**
     * A value of -1 means no row is selected; setNewData sets it back to -1 when the list is
     * replaced.
     */
    private int selectedPos = -1;

    public ProjectListAdapter() {
        super(R.layout.item_contact_project, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ProjectBean.DataBean item) {
        helper.setText(R.id.tv_project_name, String.format("%s\t%s", item.getRownum_(), item.getName()));
        // The highlight comes from the bean found at the holder's adapter position in mData, not
        // from the `item` argument.
        if (mData.get(helper.getAdapterPosition()).isSelect()) {
            helper.setVisible(R.id.iv_check, true).setTextColor(R.id.tv_project_name, helper.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setVisible(R.id.iv_check, false).setTextColor(R.id.tv_project_name, helper.itemView.getContext().getResources().getColor(R.color.text_primary));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener is not
                // called again. For example, with row 2 selected, a tap on row 5 clears and
                // redraws row 2, marks and redraws row 5, and then reports row 5's bean.
                if (selectedPos != helper.getAdapterPosition()) {
                    if (selectedPos != -1) {
                        mData.get(selectedPos).setSelect(false);
                        notifyItemChanged(selectedPos);
                    }
                    selectedPos = helper.getAdapterPosition();
                    mData.get(selectedPos).setSelect(true);
                    notifyItemChanged(selectedPos);
                    if (onProjectClickListener != null) {
                        onProjectClickListener.click(mData.get(helper.getAdapterPosition()));
                    }
                }
            }
        });

    }

    @Override
    public void setNewData(List<ProjectBean.DataBean> data) {
        //新的列表里还没有选中的项目
        selectedPos = -1;
        super.setNewData(data);
    }

    public void setOnProjectClickListener(OnProjectClickListener onProjectClickListener) {
        this.onProjectClickListener = onProjectClickListener;
    }

    public interface OnProjectClickListener {
        void click(ProjectBean.DataBean item);
    }
}
