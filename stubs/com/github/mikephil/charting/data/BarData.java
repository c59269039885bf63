/*
 * Stand-in for MPAndroidChart (not served): only the members that the app's ChartFragment calls.
 */
package com.github.mikephil.charting.data;

/** Bar data sets and the width of each bar in x units. */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        super(sets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }
}
