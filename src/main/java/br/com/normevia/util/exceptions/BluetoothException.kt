package br.com.normevia.util.exceptions

/**
 * Thrown when Bluetooth is missing or off where the app needs it.
 */
class BluetoothException(message: String) : Exception(message)
