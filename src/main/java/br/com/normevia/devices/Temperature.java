/*
 * Device subtype holding one temperature reading as a double, stored without validation or unit
 * conversion.
 */
package br.com.normevia.devices;

public final class Temperature extends Device {

    private double temperature;

    public final double getTemperature() {
        return temperature;
    }

    public final void setTemperature(final double temperature) {
        this.temperature = temperature;
    }

}
