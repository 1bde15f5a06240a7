// Stand-in for MPAndroidChart (not served here): com.github.mikephil.charting.components.Description,
// the text drawn at the chart's bottom right corner.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
