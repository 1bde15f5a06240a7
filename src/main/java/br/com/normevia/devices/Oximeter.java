/*
 * Device subtype holding one pulse-oximeter reading: an oxygen saturation value and a pulse rate,
 * both integers with no range checks when set.
 */
package br.com.normevia.devices;

public final class Oximeter extends Device {

    private int oxygenSaturation;
    private int pulseRate;

    public final int getOxygenSaturation() {
        return oxygenSaturation;
    }

    public final void setOxygenSaturation(final int oxygenSaturation) {
        this.oxygenSaturation = oxygenSaturation;
    }

    public final int getPulseRate() {
        return pulseRate;
    }

    public final void setPulseRate(final int pulseRate) {
        this.pulseRate = pulseRate;
    }
}
