/*
 * Stand-in for MPAndroidChart (not served): only the members that the app's ChartFragment calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of one kind, with their x and y extent. */
public class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets = new ArrayList<>();

    @SafeVarargs
    public ChartData(T... sets) {
        dataSets.addAll(Arrays.asList(sets));
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) set.setValueTextSize(size);
    }

    /** min x, max x, min y, max y of the sets that depend on the given axis (null: all); null when empty. */
    float[] extent(YAxis.AxisDependency axis) {
        float[] e = null;
        for (T set : dataSets) {
            if (axis != null && set.getAxisDependency() != axis) continue;
            for (Entry entry : set.getValues()) {
                if (e == null) e = new float[]{entry.getX(), entry.getX(), entry.getY(), entry.getY()};
                e[0] = Math.min(e[0], entry.getX());
                e[1] = Math.max(e[1], entry.getX());
                e[2] = Math.min(e[2], entry.getY());
                e[3] = Math.max(e[3], entry.getY());
            }
        }
        return e;
    }
}
