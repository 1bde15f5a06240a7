// Stand-in for MPAndroidChart (not served here): com.github.mikephil.charting.components.ComponentBase,
// a part of the chart that can be switched off with setEnabled(false).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    /** Switches the component on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
