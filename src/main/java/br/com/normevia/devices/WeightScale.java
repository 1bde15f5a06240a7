/*
 * Device subtype holding one weight reading as a double, set without validation.
 */
package br.com.normevia.devices;

public final class WeightScale extends Device {

    private double weight;

    public final double getWeight() {
        return weight;
    }

    public final void setWeight(final double weight) {
        this.weight = weight;
    }
}
