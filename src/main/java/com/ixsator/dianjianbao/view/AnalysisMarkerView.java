/*
 * Fills a chart popup for the highlighted point with a date and three check-in counts from one
 * AnalysisBean. The date list and the three count lists are all read at the same index, so they
 * must line up and have equal length. The popup is drawn above the point and moves to the point's
 * left in the right half of the chart.
 */
package com.ixsator.dianjianbao.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.analysis.AnalysisBean;

public class AnalysisMarkerView extends MarkerView {

    private TextView tvDate;
    private TextView tvSg;
    private TextView tvGk;
    private TextView tvAj;

    private AnalysisBean mData;

    private int mCurrentIndex;


    public AnalysisMarkerView(Context context, AnalysisBean data) {
        super(context, R.layout.layout_analysis_marker);

        this.mData = data;

        tvDate = (TextView) findViewById(R.id.tv_date);
        tvSg = (TextView) findViewById(R.id.tv_sg);
        tvGk = (TextView) findViewById(R.id.tv_gk);
        tvAj = (TextView) findViewById(R.id.tv_aj);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x value becomes the list index, and the cast drops any fraction, so 2.0
        // gives index 2. An x value past the end of any list throws IndexOutOfBoundsException.
        mCurrentIndex = (int) e.getX();

        tvDate.setText(String.format("%s", mData.getDateList().get(mCurrentIndex )));
        tvSg.setText(String.format("施工签到: %s",mData.getShigong().get(mCurrentIndex )));
        tvGk.setText(String.format("管控签到: %s", mData.getGuankong().get(mCurrentIndex )));
        tvAj.setText(String.format("安监签到: %s", mData.getAnjian().get(mCurrentIndex )));

        // This call comes after the text is set so that the base MarkerView measures and lays out
        // the new content.
        super.refreshContent(e, highlight);
    }

    /**
     * For example, with 7 dates the midpoint is 7/2 = 3. Indices 0 to 2 put the popup's left edge
     * at the point, and indices 3 to 6 shift it left by its full width. Both cases place it one
     * popup height above the point.
     */
    @Override
    public MPPointF getOffset() {
        //根据当前x下标，处理MarkView偏移量
        if(mCurrentIndex < mData.getDateList().size()/2){
            return new MPPointF(0,-getHeight());
        }else {
            return new MPPointF(-getWidth(), -getHeight());
        }
    }
}
