/*
 * Stands in for the Bluetooth LE meters the app reads: the TaiDoc blood pressure monitor, oximeter,
 * weight scale and ear thermometer, the continuous thermometer and the Accu-Chek glucose meter. It
 * plays the meter's side against Robolectric's Bluetooth shadows: it advertises the meter's name to
 * LE scans, accepts bonding and the app's GATT connection, serves the meter's GATT table, takes the
 * app's writes and answers with the meter's frames for the reading it was given; it clears its
 * memory and powers off when told to. Test-side code: the shadows are test-scope only.
 */
package meters

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlin.math.roundToInt

/** What a meter has to tell when the app asks. */
sealed class Reading
data class BloodPressure(val systolic: Int, val diastolic: Int, val pulse: Int) : Reading()
data class Oximetry(val spo2: Int, val pulse: Int) : Reading()
/** A weight of 0 makes the scale answer its all-zero record, as after a failed weighing. */
data class Weight(val kg: Double) : Reading()
data class EarTemperature(val celsius: Double) : Reading()
data class ContinuousTemperature(val celsius: List<Double>) : Reading()
data class GlucoseRecord(val date: Date, val mgdl: Int)
/** The meter numbers its records on from [firstSequence], as one that was cleared before does. */
data class GlucoseRecords(val records: List<GlucoseRecord>, val firstSequence: Int = 1) : Reading()

/**
 * A meter named [name] at [address]. Without a [reading] it only advertises (another kind of
 * Bluetooth device nearby).
 */
class Meter(val name: String, val address: String, private val reading: Reading? = null) {

    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    var memoryCleared = false
        private set
    var poweredOff = false
        private set

    private val main = Handler(Looper.getMainLooper())
    private var advertising = false
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null
    private val services = gattTable()
    private val glucoseRecords = (reading as? GlucoseRecords)?.records.orEmpty().toMutableList()

    init {
        shadowOf(device).setName(name)
        // The meter accepts pairing.
        shadowOf(device).setCreatedBond(true)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
    }

    /** Advertises every 100 ms of the main looper's clock, to the scans running at that moment. */
    fun advertise() {
        if (advertising) return
        advertising = true
        main.post(object : Runnable {
            override fun run() {
                if (!advertising || poweredOff) return
                // Each result has a null ScanRecord and a fixed RSSI of -60, so the meter's name
                // reaches a scan only through the BluetoothDevice, while a real advertiser's
                // ScanResult carries its advertised data in a scan record.
                BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner?.let { scanner ->
                    val result = ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos())
                    shadowOf(scanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
                }
                main.postDelayed(this, 100)
            }
        })
    }

    // region GATT

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadow(gatt)
        this.gatt = gatt
        app = shadow.gattCallback
        services.forEach { service ->
            shadow.addDiscoverableService(service)
            service.characteristics.forEach { shadow.allowCharacteristicNotification(it) }
        }
        shadow.setGattCallback(Link())
        // The link comes up after connectGatt has returned.
        main.post { if (!poweredOff) shadow.notifyConnection(address) }
    }

    private fun shadow(gatt: BluetoothGatt): ShadowBluetoothGatt = shadowOf(gatt)

    /** Sits between the shadow GATT and the app's callback: the meter sees what the app writes. */
    private inner class Link : BluetoothGattCallback() {
        // Only connection state, service discovery and descriptor writes are passed on to the app.
        // Every other callback the shadow delivers, including the result of a characteristic write
        // or read, ends in BluetoothGattCallback's empty methods, while a real link reports each
        // of them to the app's callback.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                app!!.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // The shadow keeps discoverable services in a set; the meter's table has an order.
            val discovered = ReflectionHelpers.getField<ArrayList<BluetoothGattService>>(shadow(gatt), "services")
            discovered.sortBy { services.indexOf(it) }
            app!!.onServicesDiscovered(gatt, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            app!!.onDescriptorWrite(gatt, descriptor, status)
            // Any descriptor write starts the meter's frames, even one that writes 0x0000 to a
            // CCCD, which under GATT switches notifications and indications off.
            if (!poweredOff) subscribed(descriptor.characteristic)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (!poweredOff) write(characteristic, characteristic.value.copyOf())
        }
    }

    /** Sends one notification or indication, after what is already queued. */
    private fun send(characteristic: BluetoothGattCharacteristic, bytes: ByteArray) {
        main.post {
            val gatt = gatt ?: return@post
            if (poweredOff) return@post
            characteristic.value = bytes
            app!!.onCharacteristicChanged(gatt, characteristic)
        }
    }

    private fun powerOff() {
        main.post {
            poweredOff = true
            advertising = false
            gatt?.let { shadow(it).notifyDisconnection(address) }
        }
    }

    // endregion

    // region The meters' sides

    private fun gattTable(): List<BluetoothGattService> = when (reading) {
        is ContinuousTemperature -> listOf(
                service(0x1800, characteristic(0x2A00, PROPERTY_READ)),
                service(0x180A, characteristic(0x2A29, PROPERTY_READ)),
                service(0x1809, characteristic(0x2A1C, PROPERTY_INDICATE)))
        is GlucoseRecords -> listOf(service(0x1808,
                characteristic(0x2A18, PROPERTY_NOTIFY),
                characteristic(0x2A34, PROPERTY_NOTIFY),
                characteristic(0x2A52, PROPERTY_WRITE or PROPERTY_INDICATE)))
        null -> emptyList()
        else -> listOf(BluetoothGattService(TAIDOC_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(TAIDOC_CHARACTERISTIC,
                    PROPERTY_NOTIFY or PROPERTY_WRITE or PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE).apply { addDescriptor(cccd()) })
        })
    }

    /** The app switched notifications or indications on for [characteristic]. */
    private fun subscribed(characteristic: BluetoothGattCharacteristic) {
        when (reading) {
            // These two announce that they are ready; the app then asks for the stored result.
            is BloodPressure, is EarTemperature -> send(characteristic, frame(0x54))
            is ContinuousTemperature -> if (characteristic.uuid == uuid16(0x2A1C)) {
                reading.celsius.forEach { send(characteristic, temperatureMeasurement(it)) }
            }
            else -> {}
        }
    }

    private fun write(characteristic: BluetoothGattCharacteristic, bytes: ByteArray) {
        if (reading is GlucoseRecords) return recordAccess(characteristic, bytes)
        // TaiDoc frames: 0x51, command, data..., 0xA3, checksum (low byte of the sum of the others).
        if (bytes.size < 3 || bytes[0] != 0x51.toByte() || bytes.last() != bytes.dropLast(1).sum().toByte()) return
        when (bytes[1].toInt()) {
            0x26 -> when (reading) {
                is BloodPressure -> send(characteristic, frame(0x26, reading.systolic, 0, reading.diastolic, reading.pulse))
                is EarTemperature -> (reading.celsius * 10).roundToInt().let {
                    send(characteristic, frame(0x26, it and 0xFF, it shr 8, 0, 0))
                }
                else -> {}
            }
            0x49 -> if (reading is Oximetry) send(characteristic, frame(0x49, reading.spo2, 0, 0, reading.pulse))
            0x71 -> if (reading is Weight) scaleRecord(reading).toList().chunked(8).forEach {
                send(characteristic, it.toByteArray())
            }
            0x52 -> {
                memoryCleared = true
                send(characteristic, frame(0x52))
            }
            0x50 -> {
                send(characteristic, frame(0x50))
                powerOff()
            }
        }
    }

    /** The scale's 32-byte record, sent as four 8-byte notifications; weight in 0.1 kg at 16-17. */
    private fun scaleRecord(weight: Weight): ByteArray {
        val record = ByteArray(32)
        record[0] = 0x51
        record[1] = 0x71
        record[2] = 0x02
        val tenths = (weight.kg * 10).roundToInt()
        record[16] = (tenths shr 8).toByte()
        record[17] = tenths.toByte()
        return record
    }

    /** Record Access Control Point of the Glucose service. */
    private fun recordAccess(characteristic: BluetoothGattCharacteristic, bytes: ByteArray) {
        if (characteristic.uuid != uuid16(0x2A52) || bytes.size < 2) return
        val measurement = services[0].getCharacteristic(uuid16(0x2A18))
        // Only the op code is read and the operator byte is ignored, so every report or delete
        // request acts on all stored records, where the Glucose profile applies the operator (all,
        // less or greater than, range, first, last). Op codes other than these two get no answer
        // here, while the profile has the meter answer each request with a response code.
        when (bytes[0].toInt()) {
            // Report stored records (all): one measurement per record, then the response code.
            0x01 -> {
                glucoseRecords.forEachIndexed { i, record ->
                    send(measurement, glucoseMeasurement((reading as GlucoseRecords).firstSequence + i, record))
                }
                send(characteristic, byteArrayOf(0x06, 0x00, 0x01, (if (glucoseRecords.isEmpty()) 0x06 else 0x01).toByte()))
            }
            // Delete stored records (all): the meter answers, then ends the session.
            0x02 -> {
                glucoseRecords.clear()
                memoryCleared = true
                send(characteristic, byteArrayOf(0x06, 0x00, 0x02, 0x01))
                powerOff()
            }
        }
    }

    // endregion

    companion object {
        private val TAIDOC_SERVICE = UUID.fromString("00001523-1212-efde-1523-785feabcd123")
        private val TAIDOC_CHARACTERISTIC = UUID.fromString("00001524-1212-efde-1523-785feabcd123")

        private fun uuid16(id: Int) = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id))

        private fun cccd() = BluetoothGattDescriptor(uuid16(0x2902),
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)

        private fun characteristic(id: Int, properties: Int) = BluetoothGattCharacteristic(uuid16(id), properties,
                BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
            if (properties and (PROPERTY_NOTIFY or PROPERTY_INDICATE) != 0) addDescriptor(cccd())
        }

        private fun service(id: Int, vararg characteristics: BluetoothGattCharacteristic) =
                BluetoothGattService(uuid16(id), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                    characteristics.forEach { addCharacteristic(it) }
                }

        /** A TaiDoc frame from the meter: 0x51, command, four data bytes, 0xA5, checksum. */
        private fun frame(command: Int, vararg data: Int): ByteArray {
            val bytes = ByteArray(8)
            bytes[0] = 0x51
            bytes[1] = command.toByte()
            data.forEachIndexed { i, value -> bytes[2 + i] = value.toByte() }
            bytes[6] = 0xA5.toByte()
            bytes[7] = bytes.take(7).sum().toByte()
            return bytes
        }

        /** Health Thermometer Temperature Measurement: flags (Celsius), IEEE-11073 FLOAT at 1. */
        private fun temperatureMeasurement(celsius: Double): ByteArray {
            val mantissa = (celsius * 100).roundToInt()
            return byteArrayOf(0x00, mantissa.toByte(), (mantissa shr 8).toByte(), (mantissa shr 16).toByte(), -2)
        }

        /**
         * Glucose Measurement with time offset, concentration (kg/L, exponent -5, so the mantissa
         * is mg/dL), type-location and sensor status: 17 bytes.
         */
        private fun glucoseMeasurement(sequence: Int, record: GlucoseRecord): ByteArray {
            val c = Calendar.getInstance().apply { time = record.date }
            val concentration = 0xB000 or (record.mgdl and 0x0FFF)
            return byteArrayOf(0x0B, sequence.toByte(), (sequence shr 8).toByte(),
                    c.get(Calendar.YEAR).toByte(), (c.get(Calendar.YEAR) shr 8).toByte(),
                    (c.get(Calendar.MONTH) + 1).toByte(), c.get(Calendar.DAY_OF_MONTH).toByte(),
                    c.get(Calendar.HOUR_OF_DAY).toByte(), c.get(Calendar.MINUTE).toByte(), c.get(Calendar.SECOND).toByte(),
                    0, 0, concentration.toByte(), (concentration shr 8).toByte(), 0x11, 0, 0)
        }
    }
}
