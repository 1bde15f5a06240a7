/*
 * Lists categories of measuring device, with Undefined for anything outside them.
 */
package br.com.normevia.devices;

public enum DeviceType {

    // CHECKSTYLE:OFF
    BloodPressureMonitor,
    OximeterContinuousPulse,
    WeightScale,
    ContinuousTemperature,
    Temperature,
    Glucose,
    Undefined
    // CHECKSTYLE:ON
}
