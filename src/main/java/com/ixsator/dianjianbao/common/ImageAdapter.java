/*
 * Shows a list of image items loaded with Glide. It can end with an "add" cell that lives in the
 * data list itself as an empty ImageBean. When the add cell is on, setNewData appends that entry,
 * and convert draws the add drawable at the last position. On every bind, convert also rebuilds
 * the urls array from the real images. Click handlers use that array to open ShowImageActivity at
 * the tapped index, and they forward delete and add taps to optional listeners set by the owner.
 */
package com.ixsator.dianjianbao.common;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.ShowImageActivity;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    /**
     * Shared by all rows and rebuilt on every bind, so click handlers see the URLs as of the most
     * recent bind. It never includes the add placeholder.
     */
    private String[] urls;
    private OnDeleteClickListener onDeleteClickListener;

    private OnAddPicClickListener onAddPicClickListener;

    /**
     * When true, the last entry of getData() is the add placeholder, not a real image.
     */
    private Boolean showAddIcon = true;
    private boolean showDeleteIcon =true;

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    /**
     * The flag is inverted, so passing true leaves no placeholder, and every entry is shown as an
     * image.
     */
    public ImageAdapter(boolean hideAddIcon) {
        super(R.layout.item_image);
        this.showAddIcon = !hideAddIcon;
    }

    public ImageAdapter(List<ImageBean> data,boolean hideAddIcon) {
        super(R.layout.item_image, data);
        this.showAddIcon = !hideAddIcon;
    }

    /**
     * The placeholder is added after super so it sits at the end of the list. For example, 3
     * images become 4 entries, and position 3 is the add cell.
     */
    @Override
    public void setNewData(@Nullable List<ImageBean> data) {
        super.setNewData(data);
        if (showAddIcon){
            getData().add(new ImageBean());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {

        if(showAddIcon){
            if (helper.getAdapterPosition()==getItemCount() -1){
                helper.setImageResource(R.id.iv_normal,R.drawable.selector_image_add).setVisible(R.id.iv_delete,false);
            }else{
                helper.setVisible(R.id.iv_delete,true);
                GlideManager.loadImage(mContext,item.getUrl(),(ImageView) helper.getView(R.id.iv_normal));
            }

            // The length excludes the trailing placeholder, so 4 entries give 3 URLs whose indices
            // match the adapter positions of the real images.
            urls = new String[getData().size()-1];
            for (int i=0;i<getData().size()-1;i++){
                urls[i] = getData().get(i).getUrl();
            }
        }else{
            // Without the add cell, the setShowDeleteIcon flag controls the delete button. In add
            // mode, the delete button is always shown on real images and hidden on the add cell.
            helper.setVisible(R.id.iv_delete,showDeleteIcon);
            GlideManager.loadImage(mContext,item.getUrl(),(ImageView) helper.getView(R.id.iv_normal));
            urls = new String[getData().size()];
            for (int i=0;i<getData().size();i++){
                urls[i] = getData().get(i).getUrl();
            }
        }

        // Positions are read at click time through getAdapterPosition, not captured at bind time,
        // so they stay correct after items move.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener!=null){
                    onDeleteClickListener.onClick(helper.getAdapterPosition(),item.getUrl(),item.getId());
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showAddIcon) {
                    //检测当前position 是不是最后一条 如果是，则回调添加
                    if (helper.getAdapterPosition() == getData().size() - 1) {
                        if (onAddPicClickListener != null) {
                            onAddPicClickListener.onClick(item.getType());
                        }
                    } else {
                        //跳去预览界面
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowImageActivity.class);
                        // The preview receives the whole URL list plus the tapped position as the
                        // starting index.
                        intent.putExtra("images", urls);
                        intent.putExtra("position", helper.getAdapterPosition());
                        mContext.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShowImageActivity.class);
                    intent.putExtra("images", urls);
                    intent.putExtra("position", helper.getAdapterPosition());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * This takes effect on the next bind and matters only when the add cell is hidden.
     */
    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnAddPicClickListener(OnAddPicClickListener onAddPicClickListener) {
        this.onAddPicClickListener = onAddPicClickListener;
    }



    public interface OnDeleteClickListener {
        void onClick(int position, String url, int id);
    }

    public interface OnAddPicClickListener {
        void onClick(String type);
    }
}
