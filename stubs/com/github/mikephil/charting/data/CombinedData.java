/*
 * Stand-in for MPAndroidChart (not served): only the members that the app's ChartFragment calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

/** The bar data and the line data that one CombinedChart draws together. */
public class CombinedData {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    /** min x, max x, min y, max y over both kinds (only the sets on the given axis, null: all); null when empty. */
    public float[] extent(YAxis.AxisDependency axis) {
        float[] a = barData == null ? null : barData.extent(axis);
        float[] b = lineData == null ? null : lineData.extent(axis);
        if (a == null) return b;
        if (b == null) return a;
        return new float[]{Math.min(a[0], b[0]), Math.max(a[1], b[1]), Math.min(a[2], b[2]), Math.max(a[3], b[3])};
    }

    public float getXMin() {
        float[] e = extent(null);
        return e == null ? 0f : e[0];
    }

    public float getXMax() {
        float[] e = extent(null);
        return e == null ? 0f : e[1];
    }
}
