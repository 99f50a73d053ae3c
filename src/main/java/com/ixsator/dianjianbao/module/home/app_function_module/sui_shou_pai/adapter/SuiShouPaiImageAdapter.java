/*
 * Shows one post's pictures as thumbnails, each loaded at a 300 by 300 resize when its URL carries
 * a resize parameter. Tapping any thumbnail opens ShowImageActivity with the URLs of all pictures
 * and the tapped position.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.ShowImageActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;

import java.util.List;

public class SuiShouPaiImageAdapter extends BaseQuickAdapter<SuiShouPaiBean.DataBean.UrlsBean, BaseViewHolder> {
    public SuiShouPaiImageAdapter(List<SuiShouPaiBean.DataBean.UrlsBean> data) {
        super(R.layout.item_sui_shou_pai_image, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SuiShouPaiBean.DataBean.UrlsBean item) {
        String realUrl = item.getUrl();
        // Only the thumbnail URL is rewritten: everything from the parameter on is replaced, e.g.
        // a.jpg?x-oss-process=image/resize,w_80 becomes
        // a.jpg?x-oss-process=image/resize,w_300,h_300.
        if (realUrl.contains("x-oss-process=image/resize")) {
            realUrl = realUrl.substring(0, realUrl.indexOf("x-oss-process=image/resize"));
            realUrl += "x-oss-process=image/resize,w_300,h_300";
        }
        GlideManager.loadImage(mContext, realUrl, (ImageView) (helper.getView(R.id.iv_share)));

        // The viewer receives the unresized URLs of every item in this adapter, rebuilt on each
        // bind.
        final String[] urls = new String[getData().size()];
        for (int i = 0; i < getData().size(); i++) {
            urls[i] = getData().get(i).getUrl();
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开全屏显示图片
                Intent intent = new Intent();
                intent.setClass(mContext, ShowImageActivity.class);
                intent.putExtra("images", urls);
                // Read at tap time rather than bind time; it indexes the urls array passed above.
                intent.putExtra("position", helper.getAdapterPosition());
                mContext.startActivity(intent);
            }
        });
    }
}
