/*
 * Binds FunctionBean items into R.layout.item_app_function rows, showing each item's name and
 * icon, plus a count badge on the item with id 6 whose text comes from setInformNum.
 */
package com.ixsator.dianjianbao.module.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.bean.FunctionBean;

public class FunctionAdapter extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    private String informNum;

    public FunctionAdapter() {
        super(R.layout.item_app_function,null);
    }


    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_function, item.getName())
                .setImageResource(R.id.iv_function, item.getIcon())
        ;

        // The badge shows only for id 6 when the count is neither null nor "0"; for example, "3"
        // shows it and "0" hides it.
        helper.setVisible(R.id.tv_inform_num,item.getId() == 6 && informNum!=null && !informNum.equals("0"));
        helper.setText(R.id.tv_inform_num, String.format("%s",informNum));

    }

    /**
     * The count is read inside convert, so a new value reaches only rows bound after this call.
     */
    public void setInformNum(String informNum) {
        this.informNum = informNum;
    }

    private OnFunctionClick onFunctionClick;

    public void setOnFunctionClick(OnFunctionClick onFunctionClick) {
        this.onFunctionClick = onFunctionClick;
    }

    public interface OnFunctionClick {
        void onClick(int id, View view);
    }
}
