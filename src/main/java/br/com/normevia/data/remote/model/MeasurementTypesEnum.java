/*
 * Pairs each of six measurement kinds with a fixed integer id from 1 to 6, read through getId.
 */
package br.com.normevia.data.remote.model;

public enum MeasurementTypesEnum {

    WEIGHT_BALANCE(1), TEMPERATURE(2), CONTINUOUS_TEMP(3), OXIMETRY(4), BLOOD_PRESSURE(5), GLUCOSE(6);

    private final int id;

    MeasurementTypesEnum(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
