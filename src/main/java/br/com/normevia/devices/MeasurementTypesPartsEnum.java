/*
 * Pairs each measurement part with a fixed numeric id; ids are not in declaration order, since
 * PULSE (7) precedes SYSTOLIC_PRESSURE (5).
 */
package br.com.normevia.devices;

public enum MeasurementTypesPartsEnum {
    WEIGHT(1),
    BMI(2),
    TEMPERATURE(3),
    OXIMETRY(4),
    PULSE(7),
    SYSTOLIC_PRESSURE(5),
    DIASTOLIC_PRESSURE(6),
    BLOOD_GLUCOSE(8);

    private final int id;
    /**
     * Set from id and never changed here, so getCurrentId always equals getId.
     */
    private int currentId;

    MeasurementTypesPartsEnum(final int id) {
        this.id = id;
        this.currentId = this.id;
    }

    public final int getId() {
        return this.id;
    }

    public final int getCurrentId() {
        return this.currentId;
    }
}
