/*
 * Renders each reply record of a notice into the item_reply layout with the author, content and
 * date. The rows come from InformDetailBean.DataBean.getRecordList.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

// 回复记录适配器
public class ReplyAdapter extends BaseQuickAdapter<InformDetailBean.DataBean.RecordListBean, BaseViewHolder> {

    public ReplyAdapter() {
        // The layout id passed here must contain the three text views that convert fills.
        super(R.layout.item_reply);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformDetailBean.DataBean.RecordListBean item) {
        // Calls are chained because each setText returns the holder. Null fields show as empty
        // text.
        helper.setText(R.id.tv_reply_name, item.getCREATE_NAME())
                .setText(R.id.tv_reply_content, item.getCONTENT())
                .setText(R.id.tv_reply_date, item.getCREATE_DATE());
    }
}
