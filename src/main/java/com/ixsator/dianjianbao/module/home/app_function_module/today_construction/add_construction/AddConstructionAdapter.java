/*
 * Binds NewProjectBean items into item_select_project rows that show the project name, and
 * forwards a tap on any row to an optional listener along with that row's bean.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project.NewProjectBean;

public class AddConstructionAdapter extends BaseQuickAdapter<NewProjectBean, BaseViewHolder> {

    public AddConstructionAdapter() {
        super(R.layout.item_select_project);
    }

    /**
     * Stays null until setOnProjectClickListener is called, and taps are ignored while it is null.
     */
    private OnProjectClickListener onProjectClickListener;

    @Override
    protected void convert(BaseViewHolder helper, NewProjectBean item) {
        helper.setText(R.id.tv_project_name, item.getProjectName());
        // A fresh listener is attached on every bind, so a recycled row reports the bean it
        // currently shows, not the one it was first built for.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProjectClickListener != null) {
                    onProjectClickListener.onClick(item);
                }
            }
        });
    }

    public void setOnProjectClickListener(OnProjectClickListener onProjectClickListener) {
        this.onProjectClickListener = onProjectClickListener;
    }

    public interface OnProjectClickListener {
        void onClick(NewProjectBean bean);
    }
}
