/*
 * Presenter for the automatic measurements screen. It loads stored measurements and local alerts
 * for a measurement type, deletes devices, and connects to a Bluetooth LE device through
 * BluetoothLeHelper. connect stores the type, device and device id, then the helper calls back
 * into setData, onConnected and onError. setData filters continuous temperature readings against
 * lastValue and skips readings already stored locally; otherwise it saves the measurement, then
 * its values, and shows the details. Every Rx request is added to one CompositeSubscription, which
 * detach clears before it stops scanning and drops the view.
 */
package br.com.normevia.ui.measurements.automatic

import android.bluetooth.BluetoothDevice
import android.content.Context
import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.data.local.LocalAlertDataSource
import br.com.normevia.data.local.LocalMeasurementsDataSource
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.MeasurementTypesEnum
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.Date
import java.util.concurrent.TimeUnit

class AutomaticMeasurementsPresenter(
    private var view: AutomaticMeasurementsContract.View?,
    private val context: Context,
    private val localMeasurementsDataSource: LocalMeasurementsDataSource,
    private val loginDataSource: DataSource.LoginDataSource,
    private val measurementsDataSource: DataSource.MeasurementsDataSource,
    private val deviceDataSource: DataSource.DeviceDataSource,
    private val localAlertDataSource: LocalAlertDataSource
) :
    AutomaticMeasurementsContract.Presenter {


    /**
     * Set by connect and read by onConnected and setData; until connect runs it is null, so the
     * temperature branches are skipped and the measurement gets a null type id.
     */
    private var measurementType: MeasurementType? = null
    /**
     * Assigned only in connect.
     */
    private lateinit var device: BluetoothDevice
    private var deviceId: String? = null
    /**
     * Last accepted continuous temperature reading; 0.0 means no reading yet, so the next one is
     * always accepted.
     */
    private var lastValue: Double = 0.0

    private var bluetoothLeHelper = BluetoothLeHelper(context)
    /**
     * Holds each subscription registered through addTo, so that detach can cancel every pending
     * request at once.
     */
    private val subscriptions = CompositeSubscription()


    /**
     * clear cancels the requests but leaves the composite usable, so the presenter can still add
     * subscriptions after this; view calls made later do nothing because the view is null.
     */
    override fun detach() {
        subscriptions.clear()
        stopScan()
        view = null
    }

    /**
     * Stops scanning and also closes the GATT connection opened by startMeasurement.
     */
    override fun stopScan() {
        bluetoothLeHelper.stopScanning()
        bluetoothLeHelper.closeGatt()
    }

    override fun selectMeasurementType(userMeasurementType: UserMeasurementType) {
        this.view?.setMeasurementsLoadingVisible(true)
        val user = loginDataSource.getCurrentUser()
        // Without a current user or patient id, no request is made.
        user?.patientId?.let { patientId ->
            addTo(
                measurementsDataSource
                    .getMeasurements(patientId, userMeasurementType.measurementTypeId)
                    .ioToMainThread()
                    .doOnTerminate(Action0 { view?.setMeasurementsLoadingVisible(false) })
                    .subscribe({ measurements ->
                        this.view?.showMeasurements(measurements)
                    }, {
                        this.view?.setMeasurementsLoadingVisible(false)
                        // A NoNetworkException leads to showNetworkError. Any other error shows the
                        // generic error.
                        if (it is NoNetworkException) {
                            this.view?.showNetworkError()
                        } else {
                            this.view?.showError()
                        }
                    })
                , subscriptions)
        }
    }

    /**
     * Alerts come from the local store; errors are only logged at debug level and the view is not
     * told.
     */
    override fun loadAlerts(userMeasurementType: UserMeasurementType) {
        addTo(localAlertDataSource.getAlertsByMeasurementTypeId(userMeasurementType.measurementTypeId)
            .ioToMainThread()
            .doOnTerminate(Action0 {})
            .subscribe({
                    alerts ->
                view?.showAlerts(alerts)
            }, {
                    error ->
                AppLog.debug(error.message.toString())
            }), subscriptions)
    }

    /**
     * Success is reported in the completion callback (the third lambda), not per emitted item; the
     * user id is null when no one is logged in.
     */
    override fun deleteDevice(device: Device) {
        addTo(
            deviceDataSource
                .deleteDevice(device, loginDataSource.getCurrentUser()?.userId)
                .ioToMainThread()
                .subscribe({}, {
                    if (it is NoNetworkException) {
                        this.view?.showNetworkError()
                    } else {
                        this.view?.showError()
                    }
                }, { this.view?.showDeviceDeleted() }), subscriptions)
    }


    /**
     * State is stored before the helper starts, because its callbacks read measurementType and
     * deviceId. Readings go to setData, a successful connection to onConnected and failures to
     * onError.
     */
    override fun connect(
        device: BluetoothDevice,
        measurementType: MeasurementType,
        deviceId: String,
        searchAndConnect: Boolean
    ) {
        this.measurementType = measurementType
        this.device = device
        this.deviceId = deviceId
        view?.setLoadingVisible(true)

        bluetoothLeHelper.startMeasurement(device, { measurementValue, measurementListItem ->
            this.setData(measurementValue, measurementListItem)
        }, {
            onConnected()
        }, { message, isDeviceNotFound ->
            onError(message, isDeviceNotFound)
        }, measurementType)
    }

    fun onConnected() {
        view?.setLoadingVisible(false)

        // Both branches show the collecting notice; only continuous temperature also reports the
        // connection.
        if (measurementType?.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {
            view?.setCollectingDataVisible(true)
            this.view?.showConnected()
        } else {
            view?.setCollectingDataVisible(true)
        }
    }

    fun onError(message: CharSequence, isDeviceNotFound: Boolean) {
        if (isDeviceNotFound) {
            // A device-not-found error gets an action button that opens the find-device screen;
            // other errors show only the message.
            view?.showError("$message, deseja adicionar um novo?", "Adicionar") {
                showFindDevice()
            }
        } else {
            view?.showError(message)
        }
    }

    private fun showFindDevice() {
        view?.showFindDevice()
    }

    fun setData(
        measurementValue: List<MeasurementValue>,
        measurementListItem: MeasurementListItem
    ) {
        // The collecting notice is closed on every incoming reading, including ones dropped by the
        // temperature filter below.
        view?.setCollectingDataVisible(false)
        // Continuous temperature readings that differ from the last accepted one by 0.009 or less
        // are dropped. Example: with lastValue 36.50, a reading of 36.505 gives a difference of
        // 0.005, so it is dropped and lastValue stays 36.50; a reading of 36.52 gives 0.02, so it
        // is kept and becomes lastValue. Dropped readings never move lastValue.
        if (measurementType?.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {
            var diffValue = lastValue - measurementListItem.value.toDouble()

            // Makes the difference absolute so that rises and falls are treated the same.
            if (diffValue < 0) {
                diffValue *= -1
            }
            if (lastValue != 0.0) {
                if (diffValue <= 0.009)
                    return
                else
                    lastValue = measurementListItem.value.toDouble()
            } else {
                lastValue = measurementListItem.value.toDouble()
            }


        }
        val user = loginDataSource.getCurrentUser()
        val date = measurementListItem.date
        // A missing date becomes the current time and is written back to the item, so the
        // duplicate check, the saved measurement and the details screen all use the same date.
        measurementListItem.date = if (date == null) Date() else date
        val measurement = Measurement(
            measurementTypeId = measurementType?.measurementTypeId,
            deviceId = deviceId,
            patientId = user?.patientId,
            userId = user?.userId,
            measurementDate = measurementListItem.date
        )

        measurement.measurementValues = measurementValue

        // Without a user, the lookup uses an empty patient id and type id 0.
        val patientId = user?.patientId ?: ""
        // A reading whose date and device id match a locally stored measurement is neither saved
        // nor shown again.
        val alreadyRecorded = localMeasurementsDataSource.getMeasurementsByPatientAndType(
            patientId,
            measurementType?.measurementTypeId ?: 0
        )?.any {
            it.measurementDate == measurementListItem.date
                    && it.deviceId == deviceId
        }
        if (!alreadyRecorded!!) {
            // saveMeasurement emits the new measurement's UUID; it is copied onto the measurement
            // before the values are linked and synced, and an error in either step is logged and
            // shown as a network or generic error.
            addTo(
                measurementsDataSource.saveMeasurement(measurement)
                    .ioToMainThread()
                    .doOnError(Action1<Throwable> { AppLog.error(it) })
                    .doOnTerminate(Action0 {})
                    .flatMap(Func1<String, Observable<List<MeasurementValue>>> { measurementUUID ->
                        measurement.uuid = measurementUUID
                        saveValues(measurementValue, measurement)
                    })
                    .subscribe({
                    }, {
                        if (it is NoNetworkException) {
                            this.view?.showNetworkError()
                        } else {
                            this.view?.showError()
                        }
                    }), subscriptions)


            // The details are shown whatever the outcome of the save. The zero delay and the hop
            // to io and back post the call to the main thread. This subscription is not in
            // subscriptions, so detach does not cancel it.
            Observable.just(true).delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe {
                view?.showMeasurementDetails(
                    measurementValue,
                    measurement,
                    measurementListItem
                )
            }
        }
    }


    private fun saveValues(
        measurementValues: List<MeasurementValue>,
        measurement: Measurement
    ): Observable<List<MeasurementValue>> {
        // Each value points back to the measurement, which by now carries its UUID.
        measurementValues.forEach { it.measurement = measurement }
        return measurementsDataSource.syncMeasurementValues(measurementValues)
    }

    /**
     * Resetting lastValue to 0.0 lets the next continuous temperature reading through the filter
     * in setData.
     */
    override fun setMeasurementInterval(value: Double) {
        lastValue = 0.0

    }


}
