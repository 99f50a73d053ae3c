/*
 * Lists candidate people by name and keeps a single selection. Tapping a row clears the previously
 * tapped row's isSelect flag, sets the flag on the tapped row and redraws both rows, then notifies
 * the listener if one is set.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.ProjectChargerBean;

public class RectificationAdapter extends BaseQuickAdapter<ProjectChargerBean.DataBean.PeopleListBean, BaseViewHolder> {
    /**
     * Adapter position of the row last tapped, or -1 before any tap; it is the only row whose flag
     * this adapter clears when another row is tapped.
     */
    private int selectedPos = -1;//存储标记

    public RectificationAdapter() {
        super(R.layout.item_rectification_person);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProjectChargerBean.DataBean.PeopleListBean item) {
        helper.setText(R.id.tv_name, item.getCREATE_NAME());

        // The check mark follows the isSelect flag of the data at this holder's position, so the
        // redraw after notifyItemChanged shows the new state.
        if (mData.get(helper.getAdapterPosition()).isSelect) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setVisible(R.id.iv_check, false);
        }

        /**
         * 点击某一项，将这项设置为true，然后上一次的设置为false
         */

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so a row cannot be
                // deselected. Example: with row 2 selected, tapping row 5 clears row 2, selects
                // row 5, and passes row 5's item to the listener.
                if (selectedPos != helper.getAdapterPosition()) {
                    //如果点击的不是我们选中的，将上一个取消选中
                    if (selectedPos != -1) {
                        mData.get(selectedPos).isSelect = false;
                        notifyItemChanged(selectedPos);
                    }
                    //记录这次点击的位置
                    selectedPos = helper.getAdapterPosition();
                    //更新我们选择的值
                    mData.get(selectedPos).isSelect = true;
                    //更新选择的这个
                    notifyItemChanged(selectedPos);

                    //点击了之后再去回调
                    if (onRectificationChangedListener != null) {
                        onRectificationChangedListener.onChanged(item);
                    }
                }

            }
        });
    }

    private OnRectificationChangedListener onRectificationChangedListener;

    public interface OnRectificationChangedListener {
        void onChanged(ProjectChargerBean.DataBean.PeopleListBean item);
    }

}
