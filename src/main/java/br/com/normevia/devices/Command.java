/*
 * Names each device protocol command and stores its one-byte code, read back through getCode.
 * Constants are not declared in code order; for example, TurnOffDevice 0x50 follows 0x72, so
 * ordinal() cannot stand in for the code.
 */
package br.com.normevia.devices;

public enum Command {
    NotificationEnable(0x01),
    ReadDeviceClockTime(0x23),
    ReadDeviceModel(0x24),
    ReadStorageDataPart1Time(0x25),
    ReadStorageDataPart2Result(0x26),
    ReadDeviceSerialNumberPart1(0x27),
    ReadDeviceSerialNumberPart2(0x28),
    ReadMaskFirmwareVersion(0x29),
    ReadStorageNumberOfData(0x2B),
    WriteDeviceClockTime(0x33),
    /**
     * Blood Pressure
     */
    BloodPressureStartMeasurement(0x43),
    /**
     * SpO2
     */
    SpO2StartStopMonitoring(0x47),
    SpO2ReadRealTimeData(0x49),
    /**
     * Weight
     */
    WeightReadData(0x71),
    WeightSetUserProfileDevice(0x72),
    TurnOffDevice(0x50),
    ClearAllMemory(0x52),
    NotificationForEnteringCommunicationMode(0x54),
    SPO2MonitoringWaveform(0x60),
    SpO2ValueHeartRate(0x61),
    /**
     * Menssagens para o Tai Doc
     */
    TaiDocDevice(0x51),
    ;

    private byte code;

    Command(final int code) {
        // Every code here is below 0x80, so the byte cast keeps each one positive.
        this.code = (byte) code;
    }

    public final byte getCode() {
        return code;
    }
}
