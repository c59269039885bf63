/*
 * Stand-in for MPAndroidChart (not served): only the members that the app's ChartFragment calls.
 */
package com.github.mikephil.charting.components;

/** The x axis; its labels stand at every granularity step of the range. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
