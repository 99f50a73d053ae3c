/*
 * Renders a numbered list of audio recordings, each row with play, pause and delete icons whose
 * taps go to optional listeners set from outside. No playback happens here: the play listener gets
 * the row's position, its progress bar and the recording URL so the caller can run playback and
 * update progress. The delete listener gets position, id and URL so the caller can remove the
 * entry. Each listener is looked up when tapped, so setting one later also affects rows already
 * bound.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.RecordBean;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
    private OnRecordClickListener onRecordClickListener;
    private OnRecordDeleteClickListener onRecordDeleteClickListener;

    private OnRecordPauseClickListener onRecordPauseClickListener;
    private OnRecordStopClickListener onRecordStopClickListener;

    private boolean isPlaying = false;

    /**
     * Read only in convert, so a change through setShowDeleteIcon reaches a row only when that row
     * is bound again.
     */
    private boolean showDeleteIcon = true;

    public RecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // The number is 1-based, e.g. the row at adapter position 2 shows 3. It is taken at bind
        // time, so rows after an insertion or removal keep their old numbers until they are
        // re-bound.
        helper.setText(R.id.tv_num, String.format("%s", helper.getAdapterPosition() + 1));
        ProgressBar pb = helper.getView(R.id.pb_audio_progress);

        helper.getView(R.id.iv_delete_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecordDeleteClickListener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows moves made since binding. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    onRecordDeleteClickListener.onClick(helper.getAdapterPosition(), item.getId(), item.getUrl());
                }
            }
        });

        helper.setVisible(R.id.iv_delete_record, showDeleteIcon);

        helper.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecordClickListener != null) {
                    onRecordClickListener.onClick(helper.getAdapterPosition(), pb, item.getUrl());
                }
            }
        });

        helper.getView(R.id.iv_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecordPauseClickListener != null) {
                    onRecordPauseClickListener.onClick();
                }
            }
        });
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    public void setOnRecordDeleteClickListener(OnRecordDeleteClickListener onRecordDeleteClickListener) {
        this.onRecordDeleteClickListener = onRecordDeleteClickListener;
    }

    public void setOnRecordPauseClickListener(OnRecordPauseClickListener onRecordPauseClickListener) {
        this.onRecordPauseClickListener = onRecordPauseClickListener;
    }

    public void setOnRecordStopClickListener(OnRecordStopClickListener onRecordStopClickListener) {
        this.onRecordStopClickListener = onRecordStopClickListener;
    }

    public interface OnRecordClickListener {
        void onClick(int position, ProgressBar pb_audio_progress, String url);
    }

    public interface OnRecordDeleteClickListener {
        void onClick(int position, int id, String url);
    }

    public interface OnRecordPauseClickListener {
        void onClick();
    }

    public interface OnRecordStopClickListener {
        void onClick();
    }

}
