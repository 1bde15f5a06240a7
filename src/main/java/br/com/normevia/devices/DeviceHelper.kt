/*
 * Identifies a device type by name and decodes raw response frames. parseRawData creates the
 * object via DeviceFactory, then branches on the command code in byte 1 to pick which payload
 * bytes feed which subclass setters.
 */
package br.com.normevia.devices

import java.util.Calendar

object DeviceHelper {
	@Suppress("LocalVariableName")
	fun detectDeviceType(name: String): DeviceType {
		val PRMCP_CODE = "3140"
		val VELCRO_CODE = "3128"
		val WATCHESIO_T_CODE = "1035"
		val WATCHESIO_O_CODE = "8255"
		val WATCHESIO_W_CODE = "2555"
		val WATCHESIO_TE_CODE = "1261"
		val ACCUCHEK_CODE = "Accu-Chek"

		// Substring tests run in order and the first match wins, so a name holding both 3140 and
		// 1035 is a blood pressure monitor.
		return if (name.contains(PRMCP_CODE) || name.contains(VELCRO_CODE)) DeviceType.BloodPressureMonitor
		else if (name.contains(WATCHESIO_T_CODE)) DeviceType.ContinuousTemperature
		else if (name.contains(WATCHESIO_O_CODE)) DeviceType.OximeterContinuousPulse
		else if (name.contains(WATCHESIO_W_CODE)) DeviceType.WeightScale
		else if (name.contains(WATCHESIO_TE_CODE)) DeviceType.Temperature
		else if (name.contains(ACCUCHEK_CODE)) DeviceType.Glucose
		else DeviceType.Undefined
	}

	/**
	 * Sums bytes as signed values, keeping the low 8 bits: 0x7F plus 0x02 is 129, returned as
	 * -127.
	 */
	fun calculateChecksum(dataArray: Array<Byte>): Byte {
		var checksum = 0

		for (i in dataArray.indices) {
			checksum += dataArray[i]
		}

		return checksum.toByte()
	}

	fun parseRawData(rawData: ByteArray, deviceType: DeviceType): Device? {
		val device: Device?
		device = DeviceFactory.createDevice(deviceType)
		device?.setCommand(rawData[1])

		if (rawData[1] == Command.ReadDeviceClockTime.code) {
			// Date and time fields are bit-packed into bytes 2 to 5
			val day = rawData[2].toInt() and 31
			// Month is bits 5-7 of byte 2 with bit 0 of byte 3 on top; bytes 0x6F, 0x31 give day
			// 15, month 11, year 2024.
			val month = ((rawData[2].toInt() and 255) shr 5) + ((rawData[3].toInt() and 1) shl 3)
			val year = (rawData[3].toInt() shr 1) + 2000
			val hour = rawData[5].toInt() and 31
			val minute = rawData[4].toInt() and 63

			val calendar = Calendar.getInstance()
			// The device counts months from 1, Calendar from 0.
			calendar.set(year, month - 1, day, hour, minute, 0)

			device?.setDeviceDateTime(calendar.time)
		} else if (rawData[1] == Command.ReadStorageDataPart2Result.code) {
			if (deviceType == DeviceType.BloodPressureMonitor) {
				val bloodPressure = device as BloodPressure

				// Masking with 255 reads each byte as unsigned, so 0xB4 gives 180 rather than -76.
				bloodPressure.setSystolic(rawData[2].toInt() and 255)
				bloodPressure.setDiastolic(rawData[4].toInt() and 255)
				bloodPressure.setPulse(rawData[5].toInt() and 255)
			} else if (deviceType == DeviceType.Temperature) {
				val temperature = device as Temperature
				// Bytes 0x6E, 0x01 give (28160 + 65536) / 128 / 2 = 366 by integer division, then
				// 36.6.
				temperature.setTemperature(((((rawData[2].toInt() and 255) shl 8) + (rawData[3].toInt() shl 16)) / 128 / 2 * 0.1))
			}
		} else if (rawData[1] == Command.ReadStorageNumberOfData.code) {
			device?.setNumberOfData(rawData[2].toInt())
		} else if (rawData[1] == Command.SpO2StartStopMonitoring.code && deviceType != DeviceType.BloodPressureMonitor) {

		} else if (rawData[1] == Command.SpO2ReadRealTimeData.code) {
			val oximeter = device as Oximeter
			oximeter.setOxygenSaturation(rawData[2].toInt() and 255)
			oximeter.setPulseRate(rawData[5].toInt() and 255)
		} else if (rawData[1] == Command.WeightReadData.code) {
			// A negative byte 17 gets 256 added so it counts as unsigned; bytes 0x02, 0x9A give
			// 512 + 154 = 666, so 66.6.
			if (rawData[17] >= 0)
				(device as WeightScale).setWeight((((rawData[16].toInt() shl 8) + rawData[17]) * 0.1))
			else
				(device as WeightScale).setWeight((((rawData[16].toInt() shl 8) + (rawData[17] + 256)) * 0.1))
		}

		return device
	}
}
