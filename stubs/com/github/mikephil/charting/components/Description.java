/*
 * Stand-in for MPAndroidChart (not served): only the members that the app's ChartFragment calls.
 */
package com.github.mikephil.charting.components;

/** The chart's description text, drawn in the bottom right corner when enabled. */
public class Description {
    private boolean enabled = true;
    private String text = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }
}
