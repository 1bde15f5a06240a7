/*
 * Runs one measurement session against a Bluetooth LE health device: it finds or connects to the
 * device, enables its notifications, sends framed commands and turns the notifications it gets
 * back into MeasurementValue lists for dataCallback. A session begins with startMeasurement, which
 * either connects at once or scans. From there gattCallback drives everything: connection leads to
 * service discovery, discovery to loadService and the notification setup, a confirmed descriptor
 * write to the first command, and each notification to parsing and usually a reply such as
 * clearing the device memory. The device type is detected again from the connected device's name
 * at each of these steps. The gatt handle, the three characteristic slots, awaitingStart,
 * receivedBytes and timeoutTimer hold the per-connection state, and resetConnection clears all of
 * them. scanForDevices runs on its own and emits the set of matching devices it has seen.
 */
package br.com.normevia.ui.syncdevice.finddevice

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.util.Log

import br.com.normevia.AppLog
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.devices.BloodPressure
import br.com.normevia.devices.Command
import br.com.normevia.devices.DeviceHelper
import br.com.normevia.devices.DeviceType
import br.com.normevia.devices.MeasurementTypesPartsEnum
import br.com.normevia.devices.Oximeter
import br.com.normevia.devices.Temperature
import br.com.normevia.devices.WeightScale
import br.com.normevia.ui.measurements.automatic.MeasurementListItem

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import rx.Observable
import rx.Subscription

/**
 * One instance holds one connection at a time. The gatt handle, the characteristic slots and the
 * parsing state all belong to the current device, and startMeasurement resets them before a new
 * measurement begins.
 */
class BluetoothLeHelper(private val context: Context) {
    private val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
    /**
     * Read again on every use. Because the adapter may be null, every scan call goes through the
     * safe-call operator and does nothing when there is no adapter.
     */
    private val bluetoothLeScanner get() = bluetoothAdapter?.bluetoothLeScanner
    private var targetDevice: BluetoothDevice? = null
    /**
     * Set only by connectToDevice and the reconnect paths. The callbacks read this field, not
     * their gatt parameter, so most setup steps do nothing while it is null.
     */
    var gatt: BluetoothGatt? = null
        private set
    /**
     * Both lateinit fields are assigned by configureScanSettings or scanForDevices before
     * startScan reads them; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scanFilters: List<ScanFilter>
    lateinit var scanSettings: ScanSettings
    /**
     * startScan and stopScan both take the callback stored here at the moment of the call, so
     * stopScanning stops only the scan registered under the callback that is current.
     */
    var scanCallback: ScanCallback
    // The init callback, which connects to targetDevice once a scan finds it. scanForDevices
    // replaces scanCallback, so configureScanSettings puts this one back.
    private val connectScanCallback: ScanCallback
    /**
     * Filled in by loadService. enableNotifications and enableCharacteristics look up their
     * characteristics inside it.
     */
    private var gattService: BluetoothGattService? = null
    /**
     * writeMessage and readCharacteristic use this characteristic, so no command can reach the
     * device until enableNotifications or enableCharacteristics has found it.
     */
    private var primaryCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * This slot and the next are filled one per call by enableCharacteristics on the glucose path,
     * and their null state decides which setup step runs next.
     */
    private var secondaryCharacteristic: BluetoothGattCharacteristic? = null
    private var thirdCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Shared by every scanForDevices call and not cleared in this class, so a later scan also
     * emits devices that earlier scans found.
     */
    val scanResults = mutableSetOf<ScanResult>()
    private var deviceIdentify = ""
    private var connecting = false
    private var scanHandler: Handler? = null
    private var scanTimeoutTask: Runnable? = null
    /**
     * Set by startMeasurement. Each parsed reading goes out through this callback together with a
     * list item for display.
     */
    private var dataCallback: ((List<MeasurementValue>, MeasurementListItem) -> Unit)? = null
    private var connectedCallback: (() -> Unit)? = null
    /**
     * The Boolean is true only in the scan timeout inside setScanning; every other call in this
     * class passes false.
     */
    private var errorCallback: ((CharSequence, Boolean) -> Unit)? = null
    /**
     * Read on every delivery. When it is null, dataCallback still runs, but with an empty value
     * list.
     */
    var measurementType: MeasurementType? = null
        private set
    /**
     * Armed when a blood pressure monitor connects, and cancelled by the first notification longer
     * than two bytes.
     */
    var timeoutTimer: Timer? = null
    /**
     * Starts as true and is set back to true by resetConnection. The blood pressure branch clears
     * it on the start notification, and the glucose branch clears it on the first 17-byte record.
     */
    private var awaitingStart = true
    /**
     * Collects weight scale bytes from 8-byte notifications until 32 bytes are present.
     */
    private var receivedBytes = mutableListOf<Byte>()

    companion object {
        // Declared in the companion object, so a single value is shared by every instance of the
        // helper.
        private var currentState = 0
        private const val stateStarting = 1
        private const val stateDisconnected = 0
        private const val defaultFlag = 1
        private const val stateConnected = 2
        private const val stateError = 3
        private const val serviceUuid = "00001523-1212-efde-1523-785feabcd123"
        private const val characteristicUuid = "00001524-1212-efde-1523-785feabcd123"
        private const val healthServiceUuid = "00001808-0000-1000-8000-00805f9b34fb"
        private const val glucoseMeasurementUuid = "00002a18-0000-1000-8000-00805f9b34fb"
        private const val measurementContextUuid = "00002a34-0000-1000-8000-00805f9b34fb"
        private const val recordAccessUuid = "00002a52-0000-1000-8000-00805f9b34fb"
        private const val clientConfigDescriptorUuid = "00002902-0000-1000-8000-00805f9b34fb"
        private const val logTag = "BluetoothHelper"
        const val locationPermissionRequestCode = 1001
    }

    init {
        // Connect-on-find callback: it ignores every scan result except the device whose address
        // matches targetDevice.
        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                result?.device?.let { device ->
                    if (device.address == targetDevice?.address) {
                        // Removes the 30-second timeout posted by setScanning before connecting,
                        // so the not-found error cannot fire after a match. Repeated results for
                        // the same device do no harm, because connectToDevice does nothing once
                        // gatt is set.
                        scanHandler?.let { handler ->
                            scanTimeoutTask?.let { handler.removeCallbacks(it) }
                        }
                        scanHandler = null
                        connectToDevice(device)
                    }
                }
            }
        }
        connectScanCallback = scanCallback
    }

    /**
     * Puts the helper back in its pre-connection state by dropping the GATT handle, every
     * characteristic slot and the parsing state, so the next setup chain starts from its first
     * step. The callbacks, measurementType and targetDevice are kept.
     */
    fun resetConnection() {

        currentState = stateDisconnected
        connecting = false
        gatt?.close()
        gatt?.disconnect()
        gatt = null
        primaryCharacteristic = null
        secondaryCharacteristic = null
        thirdCharacteristic = null
        gattService = null
        awaitingStart = true
        // Partial weight frames are dropped, so the next connection counts toward 32 bytes from
        // zero.
        receivedBytes = mutableListOf()

    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            AppLog.debug("onConnectionStateChange => Status: $status / newStatus: $newState")
            when (newState) {
                // Any disconnect, whatever its status, clears all connection state; nothing here
                // tries to reconnect.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    AppLog.debug("gattCallback => Status: STATE_DISCONNECTED")
                    resetConnection()
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    AppLog.debug("gattCallback => Status: STATE_CONNECTED")
                    currentState = stateConnected
                    // Runs connectedCallback and service discovery only while the helper's own
                    // gatt field is set, not on the callback parameter.
                    this@BluetoothLeHelper.gatt?.let { gatt ->
                        connectedCallback?.invoke()
                        AppLog.debug("Ble => Connected to device: $targetDevice")
                        // Stopping the scan also removes any pending 30-second timeout, so the
                        // not-found error cannot be reported after connecting.
                        stopScanning()
                        // Discovery finishes in onServicesDiscovered, which starts the setup for
                        // the device type.
                        gatt.discoverServices()

                        this@BluetoothLeHelper.gatt?.device?.name?.let { name ->
                            if (DeviceHelper.detectDeviceType(name) == DeviceType.BloodPressureMonitor) {
                                // Fallback for blood pressure monitors. If no notification longer
                                // than two bytes arrives within 3000 ms, this one-shot task
                                // requests stored record 1 itself. onCharacteristicChanged cancels
                                // it as soon as such a notification arrives.
                                timeoutTimer = Timer()
                                timeoutTimer?.schedule(object :
                                    TimerTask() {
                                    override fun run() {
                                        timeoutTimer?.cancel()
                                        timeoutTimer = null
                                        this@BluetoothLeHelper.sendCommand(
                                            Command.ReadStorageDataPart2Result,
                                            1
                                        )
                                    }
                                }, 3000)
                            }
                        }
                    }
                }
                else -> {
                    // Any other state, such as connecting or disconnecting, only sets the shared
                    // state to error.
                    AppLog.debug("gattCallback => Status: $stateError")
                    currentState = stateError
                }
            }
        }

        // Chooses the setup path by the device type found from the connected device's name. A
        // device without a name returns here with no setup.
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                AppLog.debug("onServicesDiscovered")
                val deviceName = this@BluetoothLeHelper.gatt?.device?.name ?: return
                when (DeviceHelper.detectDeviceType(deviceName)) {
                    DeviceType.ContinuousTemperature -> {
                        // Takes the first characteristic of the third discovered service by
                        // position. This path therefore needs at least three services, and the
                        // list lookups throw IndexOutOfBoundsException otherwise.
                        val thermometerCharacteristic: BluetoothGattCharacteristic =
                            gatt.services[2].characteristics[0]

                        // Writes the indication value into every descriptor of that
                        // characteristic. onDescriptorWrite has no case for this device type, so
                        // readings then arrive without any command being sent.
                        for (descriptor in thermometerCharacteristic.descriptors) {
                            descriptor.value =
                                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            this@BluetoothLeHelper.gatt?.writeDescriptor(descriptor)
                        }

                        gatt.setCharacteristicNotification(thermometerCharacteristic, true)
                    }
                    // Glucose uses its own service and the step-by-step enableCharacteristics
                    // chain; every other type uses serviceUuid and enableNotifications.
                    DeviceType.Glucose -> loadService(healthServiceUuid)
                    else -> loadService(serviceUuid)
                }
            } else {
                // A failed discovery is only logged. The connection stays open with no
                // characteristic found, so writeMessage returns false from then on.
                Log.w(logTag, "onServicesDiscovered received: $status")
            }
        }

        // Each successful descriptor write starts the next step for its device type, which makes
        // this the point where the command exchange begins.
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                AppLog.debug("onDescriptorWrite")
                when (DeviceHelper.detectDeviceType(gatt.device.name)) {
                    DeviceType.WeightScale -> {
                        // enableNotifications writes every descriptor of the characteristic, so a
                        // scale with several descriptors gets one WeightReadData command for each
                        // successful write.
                        this@BluetoothLeHelper.sendCommand(Command.WeightReadData)
                    }
                    DeviceType.OximeterContinuousPulse -> {
                        this@BluetoothLeHelper.sendCommand(Command.SpO2ReadRealTimeData)
                    }
                    DeviceType.Glucose -> {
                        // The glucose setup is a chain: each confirmed write moves
                        // enableCharacteristics on to the next empty slot. If a characteristic is
                        // missing, no descriptor is written, no callback follows and the chain
                        // stops there.
                        this@BluetoothLeHelper.enableCharacteristics()
                    }
                    else -> {}
                }
            } else {
                // A failed write ends the chain for every type, because the next step is taken
                // only on success.
                Log.w(logTag, "onDescriptorWrite received: $status")
            }
        }

        // Called for each notification or indication. It parses the bytes by device type and
        // usually answers with the next command.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            AppLog.debug("onCharacteristicChanged: ${this@BluetoothLeHelper.gatt?.device?.name}")
            val characteristicValue = characteristic.value

            // Any notification longer than two bytes cancels the blood pressure fallback timer,
            // whatever the device type.
            if (characteristicValue.size > 2 && timeoutTimer != null) {
                timeoutTimer?.cancel()
                timeoutTimer = null
            }

            // Every notification must carry at least two bytes, since index 1 is read before the
            // device type is checked. Only TaiDoc frames are taken as echoes: a reply echoing
            // ClearAllMemory leads to TurnOffDevice, and the TurnOffDevice echo ends the exchange.
            // After each delivered TaiDoc reading the order is therefore clear, turn off, stop.
            val taiDocFrame = characteristicValue[0] == Command.TaiDocDevice.code
            if (taiDocFrame && characteristicValue[1] == Command.ClearAllMemory.code) {
                this@BluetoothLeHelper.sendTurnOffDevice()
            } else if (taiDocFrame && characteristicValue[1] == Command.TurnOffDevice.code) {
                return
            } else {

                // Frames that are not echoes are parsed by device type. A device without a name
                // ends the handling here.
                val deviceName = this@BluetoothLeHelper.gatt?.device?.name ?: return
                when (DeviceHelper.detectDeviceType(deviceName)) {
                    DeviceType.ContinuousTemperature -> {
                        // Reads a FORMAT_FLOAT value starting at offset 1. getFloatValue returns
                        // null when the value is too short for that format, and the !! then
                        // throws.
                        val temperatureValue = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 1)!!

                        val measurementValues = mutableListOf<MeasurementValue>()
                        // The single temperature is copied into every part of the measurement
                        // type, so a type with two parts gets two equal values.
                        measurementType?.measurementTypeParts?.forEach {
                            measurementValues.add(
                                MeasurementValue(
                                    measurementTypePartsId =  it.measurementTypePartId,
                                    value = temperatureValue.toDouble()
                                )
                            )
                        }

                        dataCallback?.invoke(
                            measurementValues,
                            MeasurementListItem(
                                value = temperatureValue.toString()
                            )
                        )

                    }
                    DeviceType.Temperature -> {

                        // Only a record-result frame carries a reading. Any other frame from this
                        // thermometer leads to a new record request further down.
                        if (characteristicValue[1] == Command.ReadStorageDataPart2Result.code) {
                            val measurement = DeviceHelper.parseRawData(characteristicValue, DeviceType.Temperature) as Temperature

                            val measurementValues = mutableListOf<MeasurementValue>()
                            measurementType?.measurementTypeParts?.forEach {
                                measurementValues.add(
                                    MeasurementValue(
                                        measurementTypePartsId =  it.measurementTypePartId,
                                        value = measurement.temperature
                                    )
                                )
                            }

                            dataCallback?.invoke(
                                measurementValues,
                                MeasurementListItem(
                                    value = measurement.temperature.toString()
                                )
                            )

                            // Blocks the callback thread for 300 ms before asking the device to
                            // clear its memory.
                            Thread.sleep(300)
                            this@BluetoothLeHelper.sendClearAllMemory()
                            return
                        }

                        // No result yet: this blocks for 4000 ms and then requests stored record 1
                        // again. The thermometer is thus polled once per non-result notification
                        // until a result frame arrives.
                        Thread.sleep(4000)
                        AppLog.debug("onCharacteristicChanged - Temperature")
                        this@BluetoothLeHelper.sendCommand(Command.ReadStorageDataPart2Result, 1)

                    }
                    DeviceType.OximeterContinuousPulse -> {

                        val measurement = DeviceHelper.parseRawData(characteristicValue, DeviceType.OximeterContinuousPulse) as Oximeter

                        // A saturation of 0 means no reading yet. After 3000 ms real-time data is
                        // requested again, and nothing is delivered.
                        if(measurement.oxygenSaturation == 0){
                            Thread.sleep(3000)
                            this@BluetoothLeHelper.sendCommand(Command.SpO2ReadRealTimeData)
                            return
                        }

                        val measurementValues = mutableListOf<MeasurementValue>()
                        measurementType?.measurementTypeParts?.forEach {
                            measurementValues.add(
                                // part 4 takes the oxygen saturation, every other part the pulse rate
                                if(it.measurementTypePartId == MeasurementTypesPartsEnum.OXIMETRY.currentId) {
                                    MeasurementValue(
                                        measurementTypePartsId =  it.measurementTypePartId,
                                        value = measurement.oxygenSaturation.toDouble()
                                    )
                                } else {
                                    MeasurementValue(
                                        measurementTypePartsId =  it.measurementTypePartId,
                                        value = measurement.pulseRate.toDouble()
                                    )
                                }
                            )
                        }

                        // The list item shows the saturation as its value and carries the pulse
                        // rate in its own field.
                        dataCallback?.invoke(
                            measurementValues,
                            MeasurementListItem(
                                value = measurement.oxygenSaturation.toString(),
                                pulse = measurement.pulseRate
                            )
                        )

                        // After a delivered oximeter reading this branch sends no new real-time
                        // request; only the clear command goes out.
                        this@BluetoothLeHelper.sendClearAllMemory()

                    }
                    DeviceType.WeightScale -> {

                        // Only 8-byte notifications count, and frames of any other length leave
                        // the buffer untouched. Four of them make one record: the buffer grows 8,
                        // 16, 24, 32, and only the fourth frame leads to parsing.
                        if (characteristicValue.size == 8) {

                            for (idx in characteristicValue.indices) {
                                receivedBytes.add(characteristicValue[idx])
                            }

                            if(receivedBytes.size == 32) {

                                // Indices 0 to 2 are skipped, so a record whose bytes 3 to 31 are
                                // all zero counts as empty even when its first three bytes are
                                // set.
                                var receivedAllNulls = true
                                receivedBytes.forEachIndexed{ idx, byte ->
                                    if(idx > 2 && byte != 0x00.toByte()) {
                                        receivedAllNulls = false
                                    }
                                }

                                // An empty record is reported as an error. The device memory is
                                // cleared and the buffer emptied, so the next four frames form a
                                // new record.
                                if(receivedAllNulls) {
                                    errorCallback?.invoke("Ocorreu um erro na coleta, por favor faça uma nova medição.", false)
                                    this@BluetoothLeHelper.sendClearAllMemory()
                                    receivedBytes = mutableListOf()
                                    return
                                }

                                val measurement = DeviceHelper.parseRawData(receivedBytes.toByteArray(),
                                    DeviceType.WeightScale) as WeightScale

                                // Written as a negated greater-than test, so a weight of zero or
                                // below goes to the error path.
                                if(!(measurement.weight > 0)) {
                                    errorCallback?.invoke("Ocorreu um erro ao coletar a medição, por favor tente novamente.", false)
                                    this@BluetoothLeHelper.sendClearAllMemory()
                                    receivedBytes = mutableListOf()
                                    return
                                }

                                val measurementValues = mutableListOf<MeasurementValue>()
                                measurementType?.measurementTypeParts?.forEach {
                                    measurementValues.add(
                                        MeasurementValue(
                                            measurementTypePartsId =  it.measurementTypePartId,
                                            value = measurement.weight
                                        )
                                    )
                                }

                                dataCallback?.invoke(
                                    measurementValues,
                                    MeasurementListItem(
                                        value = measurement.weight.toString()
                                    )
                                )

                                this@BluetoothLeHelper.sendClearAllMemory()
                                // Every exit from a full record empties the buffer, so the next
                                // record starts again at byte 0.
                                receivedBytes = mutableListOf()
                                return
                            }
                        }

                    }
                    DeviceType.BloodPressureMonitor -> {
                        // Only frames that start with the TaiDocDevice code are handled for blood
                        // pressure, and each branch below keys on the command byte at index 1.
                        if (characteristicValue[0] == Command.TaiDocDevice.code) {
                            if (characteristicValue[1] == Command.BloodPressureStartMeasurement.code) {
                                // The start notification means a measurement is under way, so no
                                // start command is sent again during this connection.
                                awaitingStart = false
                                return
                            } else if (characteristicValue[1] == Command.NotificationForEnteringCommunicationMode.code) {
                                // When the device enters communication mode, the answer is a
                                // request for stored record 1.
                                this@BluetoothLeHelper.sendCommand(Command.ReadStorageDataPart2Result, 1)
                                return
                            } else if (characteristicValue[1] == Command.ReadStorageDataPart2Result.code) {
                                val measurement =
                                    DeviceHelper.parseRawData(characteristicValue, DeviceType.BloodPressureMonitor) as BloodPressure

                                // A reading is delivered only if none of diastolic, systolic and
                                // pulse equals 0b11111111 (255). For example, 120/80/72 passes,
                                // while a record with any field at 255 falls through to the start
                                // check below.
                                if (measurement.diastolic != 0b11111111 && measurement.systolic != 0b11111111 && measurement.pulse != 0b11111111) {


                                    val measurementValues = mutableListOf<MeasurementValue>()
                                    measurementType?.measurementTypeParts?.forEach {
                                        // Parts are matched by id, so pulse, systolic and
                                        // diastolic each fill only their own part, and any other
                                        // part gets no value.
                                        when (it.measurementTypePartId) {
                                            MeasurementTypesPartsEnum.PULSE.currentId -> {
                                                measurementValues.add(
                                                    MeasurementValue(
                                                        measurementTypePartsId =  it.measurementTypePartId,
                                                        value = measurement.pulse.toDouble()
                                                    )
                                                )
                                            }
                                            MeasurementTypesPartsEnum.SYSTOLIC_PRESSURE.currentId -> {
                                                measurementValues.add(
                                                    MeasurementValue(
                                                        measurementTypePartsId =  it.measurementTypePartId,
                                                        value = measurement.systolic.toDouble()
                                                    )
                                                )
                                            }
                                            MeasurementTypesPartsEnum.DIASTOLIC_PRESSURE.currentId -> {
                                                measurementValues.add(
                                                    MeasurementValue(
                                                        measurementTypePartsId =  it.measurementTypePartId,
                                                        value = measurement.diastolic.toDouble()
                                                    )
                                                )
                                            }
                                            else -> {}
                                        }
                                    }

                                    dataCallback?.invoke(
                                        measurementValues,
                                        MeasurementListItem(
                                            value = measurement.formatReading()
                                        )
                                    )

                                    this@BluetoothLeHelper.sendClearAllMemory()
                                    return
                                }

                                // A result without a valid reading that comes before any start
                                // notification asks the monitor to start measuring. Once measuring
                                // has started, such results are ignored.
                                if (awaitingStart) {
                                    this@BluetoothLeHelper.sendCommand(Command.BloodPressureStartMeasurement)
                                }
                            }
                        }

                    }
                    DeviceType.Glucose -> {

                        // A 17-byte notification is taken as one stored glucose record; every
                        // other length goes to the else branch.
                        if(characteristicValue.size == 17) {

                            awaitingStart = false

                            // getIntValue reads FORMAT_UINT16 as little-endian, so the year spans
                            // bytes 3 and 4, while month, day, hour and minute are the single
                            // bytes 5 to 8.
                            val year = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 3)

                            val month = characteristicValue[5].toInt()
                            val day = characteristicValue[6].toInt()
                            val hour = characteristicValue[7].toInt()
                            val min = characteristicValue[8].toInt()

                            // The value is the 12-bit mantissa of the SFLOAT at offset 12, in mg/dL.
                            val measurement = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 12) and 0x0FFF

                            // Example: bytes 12 and 13 of 0x64 and 0xB0 give the UINT16 0xB064.
                            // The mask keeps 0x064, so 100 goes into every part of the measurement
                            // type.
                            val measurementValues = mutableListOf<MeasurementValue>()
                            measurementType?.measurementTypeParts?.forEach {
                                measurementValues.add(
                                    MeasurementValue(
                                        measurementTypePartsId =  it.measurementTypePartId,
                                        value = measurement.toDouble()
                                    )
                                )
                            }

                            dataCallback?.invoke(
                                measurementValues,
                                MeasurementListItem(
                                    // Date counts years from 1900 and months from 0
                                    date = Date(year - 1900, month - 1, day, hour, min),
                                    value = measurement.toString()
                                )
                            )

                        } else {
                            // A non-record notification before any record has arrived means the
                            // meter returned nothing. The error is reported and no further request
                            // is written.
                            if(awaitingStart) {
                                errorCallback?.invoke("Nenhum registro encontrado.", false)
                                return
                            }
                            // After at least one record, every non-record notification is answered
                            // by writing this two-byte value to the third characteristic found by
                            // enableCharacteristics.
                            thirdCharacteristic?.value = byteArrayOf(0x02, 0x01)
                            this@BluetoothLeHelper.gatt?.writeCharacteristic(thirdCharacteristic)
                        }
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Opens a direct connection (autoConnect false) only when no GATT handle exists, so repeated
     * calls from scan results or startMeasurement open at most one connection. The result arrives
     * in onConnectionStateChange.
     */
    fun connectToDevice(device: BluetoothDevice) {
        if (gatt == null) {
            connecting = true
            AppLog.debug("Connecting to device: $device")
            targetDevice = device
            gatt = device.connectGatt(context, false, gattCallback)
        }
    }

    /**
     * Used for devices that are not bonded. It scans in low-latency mode without filters and with
     * connectScanCallback in place, so a result whose address matches targetDevice opens the
     * connection.
     */
    fun configureScanSettings() {
        scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        scanFilters = listOf()
        scanCallback = connectScanCallback
        setScanning(true)
    }

    /**
     * Emits the whole scanResults set each time a new device appears whose name contains any
     * comma-separated part of deviceIdentify. For example, "AB,CD" matches a device named "XCD-1".
     * The parameter hides the field of the same name.
     */
    fun scanForDevices(deviceIdentify: String): Observable<Set<ScanResult>> {
        return Observable.create<Set<ScanResult>> { subscriber ->
            scanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult?) {
                    if (result == null) return
                    // Results without an advertised name are skipped.
                    result.device?.name?.let { deviceName ->
                        if (deviceIdentify.split(",").any { deviceName.contains(it) }) {
                            // A device that is already in the set, compared by address, is neither
                            // added nor emitted again.
                            if (scanResults.none { it.device?.address == result.device?.address }) {
                                AppLog.debug("Found device: $deviceName")
                                scanResults.add(result)
                                subscriber.onNext(scanResults)
                            }
                        }
                    }
                }
            }

            scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
            scanFilters = emptyList()
            // Unlike setScanning, this posts no timeout, so the scan runs until stopScanning is
            // called.
            bluetoothLeScanner?.startScan(scanFilters, scanSettings, scanCallback)


            subscriber.add(object : Subscription {
                override fun isUnsubscribed(): Boolean {
                    return false
                }

                override fun unsubscribe() {}
            })
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so scanning must be enabled on
     * a thread that has one.
     */
    private fun setScanning(enable: Boolean) {
        if (enable) {
            scanHandler = Handler()
            // After 30000 ms the scan stops and "not found" is reported. The connect callback and
            // stopScanning remove this task before it can run.
            scanTimeoutTask = object : Runnable {
                override fun run() {
                    scanHandler = null
                    bluetoothLeScanner?.stopScan(scanCallback)
                    this@BluetoothLeHelper.errorCallback?.invoke("Dispositivo não encontrado", true)
                }
            }
            scanHandler?.postDelayed(scanTimeoutTask, 30000)
            bluetoothLeScanner?.startScan(scanFilters, scanSettings, scanCallback)
        } else {
            bluetoothLeScanner?.stopScan(scanCallback)
        }
    }

    /**
     * Works even when no scan is running. It removes any pending timeout, then stops the scan
     * registered under the current scanCallback, but only while the adapter is enabled.
     */
    fun stopScanning() {
        scanTimeoutTask?.let { scanHandler?.removeCallbacks(it) }
        scanHandler = null
        if (bluetoothAdapter?.isEnabled == true) {
            bluetoothLeScanner?.stopScan(scanCallback)
        }
    }

    /**
     * getRemoteDevice throws IllegalArgumentException for a malformed address; null comes back
     * only when there is no adapter.
     */
    fun getDeviceByAddress(mac: String): BluetoothDevice? {
        return bluetoothAdapter?.getRemoteDevice(mac)
    }

    /**
     * Disconnects and closes but keeps the gatt field set. For that reason the reconnect paths
     * assign gatt directly, because connectToDevice does nothing while gatt is non-null.
     */
    fun closeGatt() {
        gatt?.run {
            disconnect()
            close()
        }
    }

    /**
     * Starts one measurement. It clears the previous connection, stores the callbacks and the type
     * that later parsing uses, then connects at once to a bonded device or scans for one that is
     * not bonded.
     */
    fun startMeasurement(
        device: BluetoothDevice,
        dataCallback: (List<MeasurementValue>, MeasurementListItem) -> Unit,
        connectedCallback: () -> Unit,
        errorCallback: (CharSequence, Boolean) -> Unit,
        measurementType: MeasurementType,
    ) {
        // Has to come first: it closes and nulls any previous gatt, and connectToDevice would skip
        // the new device otherwise.
        resetConnection()
        this.measurementType = measurementType
        this.dataCallback = dataCallback
        this.connectedCallback = connectedCallback
        this.errorCallback = errorCallback
        targetDevice = device
        deviceIdentify = measurementType.deviceIdentify ?: ""
        AppLog.debug("Ble => Connecting to device: $device")
        AppLog.debug("Ble => Will connect to device: $device")
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            connectToDevice(device)
        } else {
            configureScanSettings()
        }
    }

    /**
     * Looks up the given service on the current connection and, when it is found, starts the
     * notification setup for the device type.
     */
    fun loadService(serviceUuid: String) {
        try {
            AppLog.debug("setService")
            gattService = gatt?.getService(UUID.fromString(serviceUuid))
            AppLog.debug("mBluetoothGattService: $gattService")
            if (gattService != null) {
                val deviceName = this@BluetoothLeHelper.gatt?.device?.name ?: return
                when (DeviceHelper.detectDeviceType(deviceName)) {
                    DeviceType.Glucose -> enableCharacteristics()
                    else ->  enableNotifications()
                }
            } else {
                // Missing service: the connection is closed and the user is told. After blocking
                // for 10000 ms, a new connection to targetDevice is opened directly, which starts
                // discovery again through gattCallback.
                stopScanning()
                closeGatt()
                errorCallback?.invoke("Ocorreu um erro na conexão com o dispositivo, por favor aguarde que estamos restabelecendo a conexão.", false)
                Thread.sleep(10000)
                this.gatt = targetDevice?.connectGatt(context, false, gattCallback)
            }
        } catch (e: Exception) {
            // Other exceptions are only printed, and the connection is left as it is.
            e.printStackTrace()
        }
    }

    /**
     * Enables delivery from the characteristic under characteristicUuid for devices other than
     * glucose. The chosen value is written into the characteristic's descriptors, and local
     * delivery is turned on.
     */
    fun enableNotifications() {
        try {
            AppLog.debug("setCharacterisc")
            primaryCharacteristic = gattService?.getCharacteristic(UUID.fromString(characteristicUuid))
            AppLog.debug("mBluetoothGattCharacteristic: $primaryCharacteristic")
            val characteristic = primaryCharacteristic
            if (characteristic != null) {
                val charaProp = characteristic.properties
                // Notify is chosen when the characteristic supports both. With neither, one read
                // is started and no descriptor is written, so onDescriptorWrite never sends a
                // first command.
                val cccd: ByteArray? = when {
                    (charaProp and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 -> {
                        AppLog.debug("enable Notification")
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    }
                    (charaProp and BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0 -> {
                        AppLog.debug("enable Indicate")
                        BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    }
                    else -> {
                        this@BluetoothLeHelper.gatt?.readCharacteristic(primaryCharacteristic)
                        AppLog.debug("none descriptor")
                        null
                    }
                }
                cccd?.let {
                    for (descriptor in characteristic.descriptors) {
                        descriptor.value = it
                        if (this@BluetoothLeHelper.gatt?.writeDescriptor(descriptor) == true) {
                            AppLog.debug("writeDescriptor: SUCCESS")
                        } else {
                            AppLog.debug("writeDescriptor: FAIL")
                        }
                    }
                    // setCharacteristicNotification only turns on local delivery to
                    // onCharacteristicChanged; the descriptor writes above are what ask the device
                    // to send.
                    if (this@BluetoothLeHelper.gatt?.setCharacteristicNotification(primaryCharacteristic, true) == true) {
                        AppLog.debug("setCharacteristicNotification: SUCCESS")
                    } else {
                        AppLog.debug("setCharacteristicNotification: FAIL")
                    }
                }
            } else {
                // A missing characteristic gets the same close, wait and reconnect recovery as a
                // missing service in loadService.
                stopScanning()
                closeGatt()
                errorCallback?.invoke("Ocorreu um erro na conexão com o dispositivo, por favor aguarde que estamos restabelecendo a conexão.", false)
                Thread.sleep(10000)
                this.gatt = targetDevice?.connectGatt(context, false, gattCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs one glucose setup step per call, chosen by the first slot that is still null:
     * measurement, then context, then record access, and finally a write of 0x01 0x01 to the
     * record access characteristic. For example, the third call finds the first two slots set and
     * thirdCharacteristic null, so it enables indications on the record access characteristic.
     */
    fun enableCharacteristics() {
        try {
            AppLog.debug("setCharacterisc")
            if(primaryCharacteristic == null){
                primaryCharacteristic = gattService?.getCharacteristic(UUID.fromString(glucoseMeasurementUuid))
                AppLog.debug("mBluetoothGattCharacteristic: $primaryCharacteristic")
                primaryCharacteristic?.let {
                    if (this@BluetoothLeHelper.gatt?.setCharacteristicNotification(primaryCharacteristic, true) == true) {
                        AppLog.debug("setCharacteristicNotification: SUCCESS")
                    } else {
                        AppLog.debug("setCharacteristicNotification: FAIL")
                    }
                    val descriptor: BluetoothGattDescriptor? = it.getDescriptor(UUID.fromString(clientConfigDescriptorUuid))
                    descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    if (this@BluetoothLeHelper.gatt?.writeDescriptor(descriptor) == true) {
                        AppLog.debug("writeDescriptor: SUCCESS")
                    } else {
                        AppLog.debug("writeDescriptor: FAIL")
                    }
                }
            }
            else if(secondaryCharacteristic == null){
                secondaryCharacteristic = gattService?.getCharacteristic(UUID.fromString(measurementContextUuid))
                AppLog.debug("mBluetoothGattCharacteristic_2: $secondaryCharacteristic")
                secondaryCharacteristic?.let {
                    if (this@BluetoothLeHelper.gatt?.setCharacteristicNotification(secondaryCharacteristic, true) == true) {
                        AppLog.debug("setCharacteristicNotification: SUCCESS")
                    } else {
                        AppLog.debug("setCharacteristicNotification: FAIL")
                    }
                    val descriptor: BluetoothGattDescriptor? = it.getDescriptor(UUID.fromString(clientConfigDescriptorUuid))
                    descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    if (this@BluetoothLeHelper.gatt?.writeDescriptor(descriptor) == true) {
                        AppLog.debug("writeDescriptor: SUCCESS")
                    } else {
                        AppLog.debug("writeDescriptor: FAIL")
                    }
                }
            }
            else if(thirdCharacteristic == null){
                thirdCharacteristic = gattService?.getCharacteristic(UUID.fromString(recordAccessUuid))
                AppLog.debug("mBluetoothGattCharacteristic_3: $thirdCharacteristic")
                thirdCharacteristic?.let {
                    if (this@BluetoothLeHelper.gatt?.setCharacteristicNotification(thirdCharacteristic, true) == true) {
                        AppLog.debug("setCharacteristicNotification: SUCCESS")
                    } else {
                        AppLog.debug("setCharacteristicNotification: FAIL")
                    }
                    val descriptor: BluetoothGattDescriptor? = it.getDescriptor(UUID.fromString(clientConfigDescriptorUuid))
                    // The first two characteristics use notifications, while this third one uses
                    // indications.
                    descriptor?.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    if (this@BluetoothLeHelper.gatt?.writeDescriptor(descriptor) == true) {
                        AppLog.debug("writeDescriptor: SUCCESS")
                    } else {
                        AppLog.debug("writeDescriptor: FAIL")
                    }
                }
            }
            else if(thirdCharacteristic != null){
                // Reached on the call after all three slots are filled, which is after the third
                // descriptor write has been confirmed.
                thirdCharacteristic?.value = byteArrayOf(0x01, 0x01)
                this@BluetoothLeHelper.gatt?.writeCharacteristic(thirdCharacteristic)
            }
        } catch (e: Exception) {
            // Any exception during a step leads to the same close, wait 10000 ms and reconnect
            // sequence as a missing service.
            stopScanning()
            closeGatt()
            errorCallback?.invoke("Ocorreu um erro na conexão com o dispositivo, por favor aguarde que estamos restabelecendo a conexão.", false)
            Thread.sleep(10000)
            this.gatt = targetDevice?.connectGatt(context, false, gattCallback)
            e.printStackTrace()
        }
    }

    /**
     * Passes no parameter, so it must not be used for ReadStorageDataPart2Result, whose case casts
     * the parameter to Int.
     */
    fun sendCommand(command: Command): Boolean {
        return sendCommand(command, null)
    }

    /**
     * Builds a frame that starts with the TaiDocDevice code and has the command code at index 1,
     * puts the checksum from DeviceHelper.calculateChecksum in the last byte, and returns what
     * writeMessage returns.
     */
    fun sendCommand(command: Command, param: Any?): Boolean {
        val cmd: List<Byte>
        return when (command) {
            Command.ReadStorageDataPart2Result -> {
                // only the first stored record (index 0) is requested
                if ((param as Int) - 1 >= 0) {
                    // With param 1 the test is 0 >= 0 and an 8-byte frame goes out: the seven
                    // bytes of cmd plus the checksum at index 7. With 0 or below nothing is
                    // written and true is returned.
                    val cmdBytes = ByteArray(8)
                    cmd = listOf(Command.TaiDocDevice.code, command.code, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0xa3.toByte())
                    val checkSum: Byte = DeviceHelper.calculateChecksum(cmd.toTypedArray())

                    cmd.forEachIndexed{ idx, byte ->
                       cmdBytes[idx] = byte
                    }

                    cmdBytes[cmdBytes.size - 1] = checkSum

                    writeMessage(cmdBytes)
                } else {
                    true
                }
            }
            Command.WeightReadData -> {
                // The weight request is one byte shorter: six bytes with 0x02 at index 2, plus the
                // checksum, making 7 bytes.
                cmd = listOf(Command.TaiDocDevice.code, command.code, 0x02.toByte(),
                    0.toByte(), 0.toByte(), 0xa3.toByte())

                val cmdBytes = ByteArray(cmd.size + 1)

                cmd.forEachIndexed{ idx, byte ->
                    cmdBytes[idx] = byte
                }

                val checkSum: Byte = DeviceHelper.calculateChecksum(cmd.toTypedArray())

                cmdBytes[cmdBytes.size - 1] = checkSum
                writeMessage(cmdBytes)
            }
            else -> {
                // All other commands, ClearAllMemory and TurnOffDevice among them, use the same
                // 8-byte layout as the record request.
                cmd = listOf(Command.TaiDocDevice.code, command.code, 0.toByte(),
                    0.toByte(), 0.toByte(), 0.toByte(), 0xa3.toByte())

                val cmdBytes = ByteArray(cmd.size + 1)

                cmd.forEachIndexed{ idx, byte ->
                    cmdBytes[idx] = byte
                }

                val checkSum: Byte = DeviceHelper.calculateChecksum(cmd.toTypedArray())

                cmdBytes[cmdBytes.size - 1] = checkSum
                writeMessage(cmdBytes)
            }
        }
    }

    fun sendClearAllMemory(): Boolean {
        return sendCommand(Command.ClearAllMemory)
    }

    fun sendTurnOffDevice(): Boolean {
        return sendCommand(Command.TurnOffDevice)
    }

    /**
     * Writes the frame to primaryCharacteristic and reports whether a write or read was started.
     * It returns false when no characteristic has been found yet or when an exception is caught.
     */
    fun writeMessage(message: ByteArray): Boolean {
        var writeStatus = false
        try {
            val charaProp = primaryCharacteristic?.properties
            if (charaProp != null) {
                if ((charaProp or BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0) {
                    primaryCharacteristic?.value = message
                    // With WRITE_TYPE_NO_RESPONSE the device sends no write acknowledgement, so
                    // the returned value only says whether the write was queued.
                    primaryCharacteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    writeStatus = this@BluetoothLeHelper.gatt?.writeCharacteristic(primaryCharacteristic) == true
                } else {
                    primaryCharacteristic?.value = message
                    this@BluetoothLeHelper.gatt?.writeCharacteristic(primaryCharacteristic)
                    // In this branch the result is whether the following read was started, not the
                    // result of the write.
                    writeStatus = readCharacteristic()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return writeStatus
    }

    /**
     * Starts a read of primaryCharacteristic. It returns true only when the read was queued, and
     * false when no characteristic has been found yet or an exception is caught.
     */
    fun readCharacteristic(): Boolean {
        try {
            val charaProp = primaryCharacteristic?.properties
            if (charaProp != null) {
                if ((charaProp or BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                    return this@BluetoothLeHelper.gatt?.readCharacteristic(primaryCharacteristic) == true
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

}
