// Stand-in for MPAndroidChart's MarkerView (the pop-up a chart shows over a selected value): a RelativeLayout
// holding the given layout; the chart refreshes it on selection; no drawing of its own.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        layoutToContent();
    }

    /** Called with the selected entry; subclasses fill their views, then call super to lay out again. */
    public void refreshContent(Entry e, Highlight highlight) {
        layoutToContent();
    }

    /** Where the marker sits relative to the selected point. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    private void layoutToContent() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
