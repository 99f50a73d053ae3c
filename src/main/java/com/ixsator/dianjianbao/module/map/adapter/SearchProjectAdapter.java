/*
 * Shows project search results in a list, one ProjectBean.DataBean per row laid out from
 * item_search_project, with a numbered project number and the project name. A row click passes the
 * item's int id to the OnProjectClickListener field, which is read at click time, so it may be set
 * before or after binding; while it is null, clicks are ignored.
 */
package com.ixsator.dianjianbao.module.map.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.project.ProjectBean;

public class SearchProjectAdapter extends BaseQuickAdapter<ProjectBean.DataBean, BaseViewHolder> {
    private OnProjectClickListener onProjectClickListener;

    public SearchProjectAdapter() {
        super(R.layout.item_search_project);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean.DataBean item) {
        // Numbering starts at one: position 2 shows "3、" before the project number.
        helper.setText(R.id.tv_project_id, String.format("%s、%s", helper.getAdapterPosition() + 1, item.getPrj_no()))
                .setText(R.id.tv_project_name, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProjectClickListener != null) onProjectClickListener.onClick(item.getId());
            }
        });
    }

    public void setOnProjectClickListener(OnProjectClickListener onProjectClickListener) {
        this.onProjectClickListener = onProjectClickListener;
    }

    public interface OnProjectClickListener {
        void onClick(int projectId);
    }
}
