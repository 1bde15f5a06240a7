// Stand-in for MPAndroidChart (not served here): com.github.mikephil.charting.components.XAxis, the
// horizontal axis (drawn at the bottom).
package com.github.mikephil.charting.components;

/**
 * The axis is always drawn at the bottom here, whereas MPAndroidChart places the x-axis at the top
 * by default.
 */
public class XAxis extends AxisBase {
}
