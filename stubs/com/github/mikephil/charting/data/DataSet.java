// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * A labelled series of entries. Its entries, colour and value settings are taken and not kept:
 * nothing is drawn.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    public DataSet(List<T> values, String label) {
    }

    public void setValues(List<T> values) {
    }

    public void setColor(int color) {
    }

    public void setDrawValues(boolean drawValues) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }
}
