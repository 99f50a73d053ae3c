/*
 * Binds each review entry to the item layout: reviewer name, project, date and remark text, a star
 * rating from the score, and an avatar loaded by GlideManager. Tapping a row opens
 * CheckOutDetailActivity for that entry.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;

public class CustomerReviewsAdapter extends BaseQuickAdapter<CustomerReviewsBean.DataBean, BaseViewHolder> {

    public CustomerReviewsAdapter() {
        super(R.layout.item_customer_reviews);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerReviewsBean.DataBean item) {
        helper.setText(R.id.tv_user_name, item.getCreate_name())
                .setText(R.id.tv_project_name, item.getProject_name())
                .setText(R.id.tv_create_date, item.getCreate_date())
                .setText(R.id.tv_reviews, String.format("评价: %s", item.getRemark()));

        RatingBar ratingBar = helper.getView(R.id.rating_score);
        // Five stars with a step of 1 show a score in whole stars, so a score of 4 fills four of
        // the five.
        ratingBar.setMax(5);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1.0f);
        ratingBar.setRating(item.getScore());

        GlideManager.loadImage(mContext, item.getClient_pic(), (ImageView) helper.getView(R.id.iv_avatar));
        // The listener is set on every bind and replaces the one left by a recycled row, so a tap
        // opens the entry currently shown.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOutDetailActivity.start(mContext, item);
            }
        });
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
