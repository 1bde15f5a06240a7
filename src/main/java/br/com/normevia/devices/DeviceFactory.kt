/*
 * Builds an empty reading object for a device type; types without a dedicated class, such as
 * Glucose, yield null.
 */
package br.com.normevia.devices

object DeviceFactory {
	fun createDevice(deviceType: DeviceType): Device? {
		return when (deviceType) {
			DeviceType.BloodPressureMonitor -> BloodPressure()
			DeviceType.OximeterContinuousPulse -> Oximeter()
			DeviceType.WeightScale -> WeightScale()
			DeviceType.Temperature, DeviceType.ContinuousTemperature -> Temperature()
			else -> null
		}
	}
}
