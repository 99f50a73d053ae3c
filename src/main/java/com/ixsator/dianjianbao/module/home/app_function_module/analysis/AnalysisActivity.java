/*
 * Shows a month-to-date line chart of three sign-in counts (construction, safety supervision and
 * control) with the period's first and last dates above it. initEventAndData sets up the toolbar
 * and chart axes once, then asks the presenter for data. The presenter calls back addAnalysis with
 * cached data, network data or both in turn, and each call rebuilds the three data sets, which are
 * indexed by day position. showLoading, showContent and showError drive the ProgressLayout, and
 * the error view's retry reuses the stored sysComCode.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.ixsator.dianjianbao.view.AnalysisMarkerView;

import java.util.ArrayList;

/**
 * 文件描述：月度签到统计
 */

public class AnalysisActivity extends BaseActivity<AnalysisPresenter> implements AnalysisContract.IAnalysisView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.line_chart)
    LineChart chart;


    /**
     * Read once in initEventAndData and reused by the retry listener in showError, so a retry
     * always queries the same company code.
     */
    private String sysComCode;

    /**
     * The axes are kept as fields because initChart styles them and addAnalysis later attaches the
     * x-axis label formatter to the same object.
     */
    private YAxis axisLeftLine;
    private XAxis xAxisLine;
    private AnalysisMarkerView markerView;

    public static void start(Context context) {
        Intent starter = new Intent(context, AnalysisActivity.class);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis;
    }

    @Override
    protected void initEventAndData() {
        // The enter and exit animations are set only on API 21 and above; older devices open
        // without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView
            );
        }
        setUpToolbar(toolbar, "月度签到统计");
        sysComCode = StringUtil.getSysComCode(mContext);

        // This must run before the request, because it assigns xAxisLine, which addAnalysis
        // dereferences, and the presenter may deliver cached data as soon as it subscribes.
        initChart();

        mPresenter.getAnalysis(sysComCode);

    }

    private void initChart() {
        chart.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        // With scaling off, the chart always shows every day of the period at once.
        chart.setScaleEnabled(false);

        chart.setDrawBorders(true);
        chart.setBorderColor(ContextCompat.getColor(mContext, R.color.divider));


        Description description = new Description();
        description.setText("月度签到统计");
        chart.setDescription(description);


        xAxisLine = chart.getXAxis();
        xAxisLine.setDrawLabels(true);

        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setDrawGridLines(true);

        // This asks the chart for about four x labels, so only some dates are labelled on a full
        // month.
        xAxisLine.setLabelCount(4);
        xAxisLine.setGridColor(getResources().getColor(R.color.divider));
        xAxisLine.enableGridDashedLine(10f, 10f, 0f);

        axisLeftLine = chart.getAxisLeft();
        axisLeftLine.enableGridDashedLine(10f, 10f, 0f);

        axisLeftLine.setGridColor(getResources().getColor(R.color.text_gray));

        // Only the left axis carries a scale; the right one is hidden.
        YAxis axisRightLine = chart.getAxisRight();
        axisRightLine.setEnabled(false);
    }

    @Override
    protected AnalysisPresenter getCorePresenter() {
        return new AnalysisPresenter(mContext, this);
    }

    /**
     * The layout switches only while it is not already showing content, so a retry after cached
     * data is shown keeps the chart visible instead of covering it with a spinner.
     */
    @Override
    public void showLoading() {
        if (!progressLayout.isContent())
            progressLayout.showLoading();
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent())
            progressLayout.showContent();
    }

    @Override
    public void showError(String errorMsg) {
        // The error view's click reruns the same request, which again starts with showLoading.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getAnalysis(sysComCode);
            }
        });
    }

    @Override
    public void addAnalysis(AnalysisBean data) {
        // dateList must hold at least one item, or get(0) throws; the anjian, shigong and guankong
        // lists must be at least as long as dateList, or the loop below throws.
        tvStartTime.setText(String.format("开始时间: %s", data.getDateList().get(0)));
        tvEndTime.setText(String.format("结束时间: %s", data.getDateList().get(data.getDateList().size() - 1)));

        final ArrayList<String> xVals = new ArrayList<>();
        final ArrayList<String> yVals = new ArrayList<>();


        ArrayList<Entry> aj_entries = new ArrayList<>();
        ArrayList<Entry> sg_entries = new ArrayList<>();
        ArrayList<Entry> gk_entries = new ArrayList<>();

        for (int i = 0; i < data.getDateList().size(); i++) {
            // This drops the first five characters of each date, so a date written as yyyy-MM-dd
            // is labelled MM-dd on the axis.
            xVals.add(data.getDateList().get(i).substring(5, data.getDateList().get(i).length()));
            // The x value is the list index, not a timestamp, so the axis formatter can turn a
            // position back into its label through xVals.
            aj_entries.add(new Entry(i, data.getAnjian().get(i)));

            sg_entries.add(new Entry(i, data.getShigong().get(i)));
            gk_entries.add(new Entry(i, data.getGuankong().get(i)));
        }


        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // With a single date every axis value shows that one label; otherwise the value is
                // truncated to an index, so 2.0 shows the third date.
                if (xVals.size() == 1) {
                    return xVals.get(0);
                }
                return xVals.get((int) value);
            }

        };

        xAxisLine.setValueFormatter(formatter);


        LineDataSet sg_dataSet = new LineDataSet(sg_entries, "施工签到");
        LineDataSet aj_dataSet = new LineDataSet(aj_entries, "安监签到");
        LineDataSet gk_dataSet = new LineDataSet(gk_entries, "管控签到");


        sg_dataSet.setLineWidth(1.6f);
        aj_dataSet.setLineWidth(1.6f);
        gk_dataSet.setLineWidth(1.6f);


        sg_dataSet.setColor(Color.parseColor("#ff33b5e5"));
        aj_dataSet.setColor(Color.parseColor("#ffff4444"));
        gk_dataSet.setColor(Color.parseColor("#ffffbb33"));


        sg_dataSet.setCircleColor(Color.parseColor("#ff33b5e5"));
        aj_dataSet.setCircleColor(Color.parseColor("#ffff4444"));
        gk_dataSet.setCircleColor(Color.parseColor("#ffffbb33"));


        sg_dataSet.setDrawCircleHole(false);
        aj_dataSet.setDrawCircleHole(false);
        gk_dataSet.setDrawCircleHole(false);


        // The data sets are added in the order construction, safety, control, which gives them
        // indexes 0, 1 and 2 inside LineData.
        LineData lineData = new LineData(sg_dataSet, aj_dataSet, gk_dataSet);


        // Point labels are counts, so the fraction is cut off: 3.0 is drawn as "3".
        lineData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%s", (int) value);
            }
        });

        lineData.setHighlightEnabled(true);
        chart.setData(lineData);


        // A new marker is built from the whole bean on every call and replaces the previous one,
        // so tapped points always describe the latest data.
        markerView = new AnalysisMarkerView(mContext, data);
        chart.setMarker(markerView);


        // invalidate makes the chart redraw with the data and marker that were just set.
        chart.invalidate();


    }
}
