// Stand-in for MPAndroidChart (not served): a plain holder of what the app hands a chart.
package com.github.mikephil.charting.components;

/**
 * The chart's legend of its data sets.
 */
public class Legend extends ComponentBase {
}
