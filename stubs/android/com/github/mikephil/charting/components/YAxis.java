// Stand-in for MPAndroidChart's y axis (a chart renderer's component): the settings of AxisBase.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
