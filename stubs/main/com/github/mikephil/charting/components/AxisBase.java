// Stand-in for MPAndroidChart (not served here): com.github.mikephil.charting.components.AxisBase,
// what an axis draws: grid lines, the axis line and the labels.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;

    /** Whether grid lines are drawn across the chart at this axis' labels. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Whether the axis line is drawn. */
    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Whether the axis labels are drawn. */
    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
