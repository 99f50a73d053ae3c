/*
 * Binds SignBean items into R.layout.item_sign_in rows, setting each row's type label from the
 * item name and its image from the icon resource.
 */
package com.ixsator.dianjianbao.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.bean.SignBean;

public class SignInAdapter extends BaseQuickAdapter<SignBean,BaseViewHolder> {
    public SignInAdapter() {
        // Passing null makes the adapter start with an empty list, and items are supplied later.
        super(R.layout.item_sign_in,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignBean item) {
        helper.setText(R.id.tv_sign_in_type,item.getName())
        .setImageResource(R.id.iv_sign_in,item.getIcon());
    }
}
