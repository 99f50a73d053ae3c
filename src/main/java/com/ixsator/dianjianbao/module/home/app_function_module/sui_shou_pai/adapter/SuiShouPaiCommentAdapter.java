/*
 * Lists a post's comments, one row each with the commenter's name and the comment text, taken from
 * the list handed in by the post row.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;

import java.util.List;

public class SuiShouPaiCommentAdapter extends BaseQuickAdapter<SuiShouPaiBean.DataBean.CommentsBean, BaseViewHolder> {

    public SuiShouPaiCommentAdapter(List<SuiShouPaiBean.DataBean.CommentsBean> data) {
        super(R.layout.item_sui_shou_pai_comment,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuiShouPaiBean.DataBean.CommentsBean item) {
        // Both values are shown as given; no anonymity check is applied to commenter names here.
        helper.setText(R.id.tv_comment_name,item.getCreateName())
                        .setText(R.id.tv_comment,item.getContent());
    }
}
