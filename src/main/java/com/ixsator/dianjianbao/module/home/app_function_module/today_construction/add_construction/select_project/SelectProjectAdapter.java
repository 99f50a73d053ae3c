/*
 * Lists projects by name in rows of the item_select_project layout and hands the tapped project's
 * data to an optional listener.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class SelectProjectAdapter extends BaseQuickAdapter<SelectProjectBean.DataBean, BaseViewHolder> {

    private OnProjectClickListener onProjectClickListener;

    public SelectProjectAdapter() {
        super(R.layout.item_select_project);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectProjectBean.DataBean item) {
        helper.setText(R.id.tv_project_name, item.getName());
        // A fresh handler is set on each bind, so a recycled row reports the item it now shows
        // rather than one it showed earlier.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after rows are bound, and
                // taps before then do nothing.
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
        void onClick(SelectProjectBean.DataBean item);
    }
}
