/*
 * Connects the find-device view to BLE scanning and device storage. findTaidocDevices keeps the
 * helper's first scan result, delivers it on the main thread, and stops scanning. addDevice builds
 * a Device from the Bluetooth device and the user's measurement type, saves it, and then opens the
 * measurements screen. Every subscription goes into one CompositeSubscription, and detach releases
 * all of them and clears the view, so later callbacks become no-ops.
 */
package br.com.normevia.ui.syncdevice.finddevice

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import rx.subscriptions.CompositeSubscription

class FindDevicePresenter(view: FindDeviceContract.View?,
                          private val context: Context,
                          private val dataSource: DataSource.DeviceDataSource) : FindDeviceContract.Presenter {

    private var view: FindDeviceContract.View? = view
    private val subscriptions = CompositeSubscription()
    val bluetoothLeHelper = BluetoothLeHelper(context)
    var scanResults: Set<ScanResult> = linkedSetOf()

    override fun detach() {
        // A CompositeSubscription cannot be reused once unsubscribed; anything added afterwards is
        // unsubscribed at once.
        subscriptions.unsubscribe()
        view = null
    }

    override fun findTaidocDevices(deviceIdentify: String) {
        bluetoothLeHelper.scanForDevices(deviceIdentify)
            .take(1)
            .ioToMainThread()
            .doOnError { error ->
                AppLog.error(error)
                view?.setDevicesListVisible(false) }
            .doOnTerminate { AppLog.debug("TERMINATE") }
            .subscribe({ scanResults ->
                this.scanResults = scanResults
                view?.showDevices(scanResults)
                bluetoothLeHelper.stopScanning()
            }, { view?.showGenericError() })
            .addTo(subscriptions)
    }

    override fun addDevice(bluetoothDevice: BluetoothDevice, userMeasurementType: UserMeasurementType) {
        // UUIDs are joined with no separator: UUIDs A then B give "AB". A device with no cached
        // UUIDs yields an empty string.
        var uuid = ""
        bluetoothDevice.uuids?.forEach {
            uuid += it.uuid
        }
        val device = Device(userMeasurementTypeId = userMeasurementType.userMeasurementTypeId,
            measurementTypeId = userMeasurementType.measurementTypeId, model = bluetoothDevice.name,
            manufacturerId = 1, isActive = true, address = bluetoothDevice.address,
            uuid = uuid)
        dataSource.saveDevice(device)
            .ioToMainThread()
            .doOnError { }
            .doOnTerminate { }
            .subscribe({
                // On success, the Device returned by saveDevice is passed on, not the locally
                // built one.
                view?.openMeasurements(bluetoothDevice, it)
            }) {
                // The measurements screen opens even when saving the device fails
                view?.openMeasurements(bluetoothDevice, device)
                if (it is NoNetworkException) {
                    view?.showNetworkError()
                } else {
                    view?.showGenericError()
                }

            }.addTo(subscriptions)
    }
}
