/*
 * Binds each post into a feed row: name, text, share type, date, address, like count and icon,
 * avatar, a three-column image grid and an optional comment list. Each bind builds fresh child
 * adapters from the item. setFlagType must be called before any row binds, since convert calls
 * equals on the flag. Taps on the like, delete and comment icons reach the host through the base
 * adapter's child-click listener.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.coremodule.view.CircleImageView;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;
import com.ixsator.dianjianbao.utils.StringUtil;

public class SuiShouPaiAdapter extends BaseQuickAdapter<SuiShouPaiBean.DataBean, BaseViewHolder> {
    /**
     * Holds the comment adapter of the row bound most recently; each bind that has comments
     * replaces it.
     */
    private SuiShouPaiCommentAdapter suiShouPaiCommentAdapter;
    private String mFlag;


    public SuiShouPaiAdapter() {
        super(R.layout.item_sui_shou_pai);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuiShouPaiBean.DataBean item) {

        // 用户姓名
        helper.setText(R.id.tv_user_name, String.format("%s", item.getAnonymity().equals("1") ? "匿名" : item.getCreate_name()))
                // 随手拍内容
                .setText(R.id.tv_content, String.format("%s", item.getRemark()))
                // 分享类型
                .setText(R.id.tv_share_type, String.format("%s", StringUtil.getShareType(item.getType())))
                // 随手拍拍摄时间
                .setText(R.id.tv_date, String.format("%s", TimeUtil.dateMDCN(item.getCreate_date())))
                // 随手拍拍摄地址
                .setText(R.id.tv_address, String.format("%s", item.getAddress()))
                // 喜欢人数
                .setText(R.id.tv_favorite_person, String.format("%s", item.getLikes()));


        // 是否已喜欢
        helper.setImageResource(R.id.iv_favorite, (item.getIs_like() == 1) ? R.drawable.ic_thumb_up_blue_24dp : R.drawable.ic_thumb_up_gray_24dp);

        // Only the flag "my" turns the delete icon on; any other value leaves it untouched.
        if (mFlag.equals("my")) {
            helper.setVisible(R.id.iv_delete, true);
        }

        // 判断是否有人喜欢，控制对应的显示与隐藏
        if (item.getLikes() == null || item.getLikes().equals("")) {
            // Likes is text: null or empty hides the count, so a "null" printed by String.format
            // above is never shown.
            helper.setVisible(R.id.tv_favorite_person, false);
        } else {
            helper.setVisible(R.id.tv_favorite_person, true);
        }


        // 头像加载
        if (item.getAnonymity().equals("1")) {
            // Anonymity "1" never loads the poster's avatar and shows the bundled default picture,
            // matching the anonymous name above.
            GlideManager.loadImage(mContext, R.drawable.icon_user_default_avatar, (CircleImageView) (helper.getView(R.id.iv_avatar)));
        } else {
            String realUrl = item.getAvatar();
            // Everything from the resize parameter on is replaced, e.g.
            // a.jpg?x-oss-process=image/resize,w_80 becomes
            // a.jpg?x-oss-process=image/resize,w_300,h_300; other URLs load unchanged.
            if (realUrl.contains("x-oss-process=image/resize")) {
                realUrl = realUrl.substring(0, realUrl.indexOf("x-oss-process=image/resize"));
                realUrl += "x-oss-process=image/resize,w_300,h_300";
            }
            GlideManager.loadImage(mContext, realUrl, R.drawable.icon_user_default_avatar, (CircleImageView) (helper.getView(R.id.iv_avatar)));
        }
        // 图片加载
        RecyclerView rv_image = helper.getView(R.id.rv_image);
        // A new grid and image adapter are attached on every bind, so a recycled row shows only
        // this item's pictures.
        rv_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        SuiShouPaiImageAdapter suiShouPaiImageAdapter = new SuiShouPaiImageAdapter(item.getUrls());
        rv_image.setAdapter(suiShouPaiImageAdapter);

        // An empty list hides the comment view and builds no adapter; getComments must not return
        // null.
        if (item.getComments().size() == 0) {
            helper.setVisible(R.id.rv_comment, false);
        } else {
            helper.setVisible(R.id.rv_comment, true);
            RecyclerView rv_comment = helper.getView(R.id.rv_comment);
            rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
            suiShouPaiCommentAdapter = new SuiShouPaiCommentAdapter(item.getComments());
            rv_comment.setAdapter(suiShouPaiCommentAdapter);
        }

        // These ids route taps to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_favorite);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_comment);
    }

    public void setFlagType(String flag) {
        mFlag = flag;
    }

}
