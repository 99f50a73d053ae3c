/*
 * Shows each department entry by its departname in R.layout.item_company. A tap passes the entry's
 * id and name to an optional OnCompanyClickListener, which the host can use to open that
 * department.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class CompanyAdapter extends BaseQuickAdapter<ConstactBean.DataBean.DepartListBean, BaseViewHolder> {


    public CompanyAdapter() {
        super(R.layout.item_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConstactBean.DataBean.DepartListBean item) {
        helper.setText(R.id.tv_company_name, item.getDepartname());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, so taps made before setOnCompanyClickListener is called
                // are dropped.
                if (onCompanyClickListener != null) {
                    onCompanyClickListener.onClick(item.getId(), item.getDepartname());
                }
            }
        });
    }

    private OnCompanyClickListener onCompanyClickListener;

    public void setOnCompanyClickListener(OnCompanyClickListener onCompanyClickListener) {
        this.onCompanyClickListener = onCompanyClickListener;
    }

    public interface OnCompanyClickListener {
        void onClick(String itemId, String name);
    }

}
