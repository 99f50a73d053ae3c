/*
 * Binds each company row to the item layout, showing its row number and name, and forwards row
 * taps to the one listener the activity registers.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class SelectWwCompanyAdapter extends BaseQuickAdapter<SelectWwCompanyBean.DataBean,BaseViewHolder> {

    private OnSelectWwCompanyListener onSelectWwCompanyListener;

    public SelectWwCompanyAdapter() {
        super(R.layout.item_select_ww_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectWwCompanyBean.DataBean item) {
        // String.format with %s turns the row number into text whatever its type, and a null would
        // show as "null".
        helper.setText(R.id.tv_row_num,String.format("%s", item.getRownum_()))
                .setText(R.id.tv_company_name,item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after binding still works, and
                // with none set, taps do nothing.
                if(onSelectWwCompanyListener!=null){
                    onSelectWwCompanyListener.onClick(item);
                }
            }
        });
    }

    public interface OnSelectWwCompanyListener {
        void onClick(SelectWwCompanyBean.DataBean item);
    }

    public void setOnSelectWwCompanyListener(OnSelectWwCompanyListener onSelectWwCompanyListener) {
        this.onSelectWwCompanyListener = onSelectWwCompanyListener;
    }
}
