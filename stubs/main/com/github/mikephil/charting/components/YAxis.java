// Stand-in for MPAndroidChart (not served here): com.github.mikephil.charting.components.YAxis, a
// vertical axis (left or right); setDrawZeroLine(boolean) sets whether the line at value 0 is drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /**
     * The zero line is on by default here, whereas MPAndroidChart's YAxis leaves it off until
     * setDrawZeroLine(true) is called.
     */
    private boolean drawZeroLine = true;

    /** Whether a line is drawn at value 0. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
