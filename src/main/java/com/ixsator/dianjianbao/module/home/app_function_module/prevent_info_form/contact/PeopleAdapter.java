/*
 * Lists one department's users with name, a shared department label, an avatar and a check mark,
 * and tapping a row keeps at most one row marked. Selection lives in each item's isSelect flag
 * plus selectedPos; a tap clears the old row, marks the new one, redraws both and reports the item
 * to the listener. setDepartmentName should be called before rows are drawn, since every row shows
 * that same label.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.dianjianbao.R;

public class PeopleAdapter extends BaseQuickAdapter<ConstactBean.DataBean.UserListBean, BaseViewHolder> {
    private PeopleAdapter.OnItemClickListener onItemClickListener;
    private String departmentName;
    /**
     * -1 means no row has been tapped yet; otherwise it is an index into mData.
     */
    private int selectedPos = -1;

    public interface OnItemClickListener {
        void click(ConstactBean.DataBean.UserListBean item);
    }

    public PeopleAdapter() {
        super(R.layout.item_contact_user);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ConstactBean.DataBean.UserListBean item) {
        helper.setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_company_name, departmentName);
        // An empty avatar URL falls back to a stock person icon, so getAvatarSmall must not return
        // null here.
        if (item.getAvatarSmall().equals("")) {
            helper.setImageResource(R.id.iv_user_avatar, R.drawable.ic_person_black_24dp);
        } else {
            GlideManager.loadImage(mContext, item.getAvatarSmall(), (ImageView) helper.getView(R.id.iv_user_avatar));
        }
        // The check mark follows the stored flag, so redrawn or recycled rows show the right
        // state.
        if (mData.get(helper.getAdapterPosition()).isSelect) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setVisible(R.id.iv_check, false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row again does nothing, so selection cannot be cleared by
                // tap. Example: with row 2 selected, tapping row 5 unflags and redraws row 2,
                // flags and redraws row 5, and passes item 5 to the listener.
                if (selectedPos != helper.getAdapterPosition()) {
                    if (selectedPos != -1) {
                        mData.get(selectedPos).isSelect = false;
                        notifyItemChanged(selectedPos);
                    }
                    selectedPos = helper.getAdapterPosition();
                    mData.get(selectedPos).isSelect = true;
                    notifyItemChanged(selectedPos);
                    if (onItemClickListener != null) {
                        onItemClickListener.click(mData.get(helper.getAdapterPosition()));
                    }
                }
            }
        });
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setOnItemClickListener(PeopleAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
