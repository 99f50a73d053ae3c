/*
 * Binds each live entry into the item_live layout: the project name, then the creator name and
 * create date joined by a tab, for example "Alice\t2020-01-01".
 */
package com.ixsator.livemodule.video.live_list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.livemodule.R;

public class LiveListAdapter extends BaseQuickAdapter<LiveListBean.DataBean, BaseViewHolder> {

    public LiveListAdapter() {
        super(R.layout.item_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.DataBean item) {
        helper.setText(R.id.tv_prj_name, item.getPrjName())
                .setText(R.id.tv_create_info, String.format("%s\t%s", item.getCreateName(), item.getCreateDate()));
    }
}
