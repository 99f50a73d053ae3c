package com.ixsator.livemodule.video.live_history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.video.live_contact_project.ContentBean;
import com.mivaza.retrofitlib.utils.TimeUtil;

/**
 * Binds each history record to R.layout.item_live. It parses the record's contents JSON into a
 * ContentBean for the project name, and formats the creator and creation time for the second line.
 */
public class HistoryListAdapter extends BaseQuickAdapter<HistoryListBean.DataBean, BaseViewHolder> {

    private final Gson gson = new Gson();

    public HistoryListAdapter() {
        super(R.layout.item_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryListBean.DataBean item) {
        ContentBean content = null;
        // Malformed JSON is only logged, which leaves content null, so the project name shows as
        // empty instead of the row failing.
        try {
            content = gson.fromJson(item.getContents(), ContentBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Creator name and time are joined by a tab, with the time formatted to the minute by
        // dateYMDHM.
        helper.setText(R.id.tv_prj_name, content == null ? "" : content.getPrjName())
                .setText(R.id.tv_create_info, String.format("%s\t%s", item.getCreate_name(), TimeUtil.dateYMDHM(item.getCreate_date())));
    }
}
