// Stand-in for MPAndroidChart (not served here): com.github.mikephil.charting.components.Legend, the
// data set labels with their colours, drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
