/*
 * Stand-in for MPAndroidChart (not served): only the members that the app's ChartFragment calls.
 */
package com.github.mikephil.charting.components;

/** A y axis: the left one or the right one, each scaled to the data sets that depend on it. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }
}
