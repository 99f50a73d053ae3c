/*
 * BaseQuickAdapter subclass that binds message entries into the item_message layout. It forwards
 * taps on a row to an optional listener, passing the row's adapter position and its entry.
 */
package com.ixsator.dianjianbao.module.person.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {

    private OnMessageClickListener onMessageClickListener;

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageBean.DataBean item) {
        // The unread marker is visible only when isRead is exactly "0". A null or any other value
        // hides it, because the comparison is made on the literal string.
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_content, item.getContent())
                .setText(R.id.tv_message_date, item.getCreateDate())
                .setVisible(R.id.tv_message_unread, "0".equals(item.getIsRead()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after the row
                // was bound still gets the click. The position is looked up at that moment too,
                // because rows may have moved since binding.
                if (onMessageClickListener != null) {
                    onMessageClickListener.onClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public interface OnMessageClickListener {
        void onClick(int position, MessageBean.DataBean item);
    }
}
