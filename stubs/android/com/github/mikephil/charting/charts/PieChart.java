// Stand-in for MPAndroidChart's PieChart (a chart renderer): keeps its data and settings; no drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * Draws nothing. Its center text color and hole color start at 0, while MPAndroidChart starts them
 * black and white.
 */
public class PieChart extends Chart<PieData> {

    private CharSequence centerText = "";
    private int centerTextColor;
    private float holeRadius = 50f;
    private int holeColor;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public int getHoleColor() {
        return holeColor;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }
}
