/*
 * Device subtype that stores one blood-pressure reading as three integers and renders it as text.
 */
package br.com.normevia.devices;

public final class BloodPressure extends Device {

    private int diastolic;
    private int systolic;
    private int pulse;

    public final int getSystolic() {
        return systolic;
    }

    public final void setSystolic(final int systolic) {
        this.systolic = systolic;
    }

    public final int getDiastolic() {
        return diastolic;
    }

    public final void setDiastolic(final int diastolic) {
        this.diastolic = diastolic;
    }

    public final int getPulse() {
        return pulse;
    }

    public final void setPulse(final int pulse) {
        this.pulse = pulse;
    }

    public final String formatReading() {
        // Systolic comes first even though diastolic is declared first: systolic 120, diastolic 80
        // and pulse 72 give "120/80 72".
        return Integer.toString(systolic) + "/" + Integer.toString(diastolic) + " " + Integer.toString(pulse);
    }
}
