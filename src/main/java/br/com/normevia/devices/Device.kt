/*
 * Base type for decoded device readings; parsing records the response command byte and the stored
 * record count here.
 */
package br.com.normevia.devices

import java.util.Date

open class Device {
	private var command: Byte = 0
	private var numberOfData: Int = 0

	fun setCommand(command: Byte) {
		this.command = command
	}

	fun setNumberOfData(storageNumberOfData: Int) {
		this.numberOfData = storageNumberOfData
	}

	fun setDeviceDateTime(deviceDateTime: Date) {

	}
}
