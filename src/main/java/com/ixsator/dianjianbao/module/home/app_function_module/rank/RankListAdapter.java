/*
 * Binds each ranking entry to an item_rank_list row: username, a summary of check-in count and the
 * two average scores, a rank number from the row position, and a circular avatar loaded through
 * GlideManager.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.rank;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.coremodule.view.CircleImageView;
import com.ixsator.dianjianbao.R;

public class RankListAdapter extends BaseQuickAdapter<RankBean.DataBean,BaseViewHolder> {
    public RankListAdapter() {
        super(R.layout.item_rank_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DataBean item) {
        helper.setText(R.id.tv_rank_list_name,item.getUsername());
        helper.setText(R.id.tv_rank_list_desc,"签到次数 "+item.getCheckin_count()+"  安监得分 "+item.getAj_avg_score()+"  管控得分 "+item.getGk_avg_score());
        // Position 0 shows rank 1, so the rank follows row order, not item data.
        helper.setText(R.id.tv_rank_list_rank,""+(helper.getAdapterPosition()+1));
        String realUrl = item.getAvatar();
        // Replace any existing OSS resize parameters with a fixed 300x300 size
        if (item.getAvatar()!= null && item.getAvatar().contains("x-oss-process=image/resize")) {
            // Keeps everything before the marker and appends a fixed size, e.g.
            // a.jpg?x-oss-process=image/resize,w_80 becomes
            // a.jpg?x-oss-process=image/resize,w_300,h_300; a null or marker-free URL goes to
            // Glide unchanged.
            realUrl = item.getAvatar().substring(0, item.getAvatar().indexOf("x-oss-process=image/resize"));
            realUrl = realUrl + "x-oss-process=image/resize,w_300,h_300";
        }
        GlideManager.loadImage(mContext,realUrl,(CircleImageView) helper.getView(R.id.iv_rank_list_cover));
    }
}
