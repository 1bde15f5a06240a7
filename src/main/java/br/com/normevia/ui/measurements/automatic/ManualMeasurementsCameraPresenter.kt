/*
 * Saves a measurement for the logged-in user, then its values, then optionally its photo, driving
 * the view's loading indicator and error messages along the way. saveMeasurement chains the
 * measurement save and the value sync with flatMap, and calls uploadPhoto only after both succeed
 * and a local photo is set. All subscriptions share one CompositeSubscription, so detach cancels
 * pending requests and drops the view, after which the view?. calls do nothing.
 */
package br.com.normevia.ui.measurements.automatic

import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraContract
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.subscriptions.CompositeSubscription
import java.net.HttpURLConnection

class ManualMeasurementsCameraPresenter(private var view: ManualMeasurementsCameraContract.View?,
                                        private val measurementsDataSource: DataSource.MeasurementsDataSource,
                                        private val loginDataSource: DataSource.LoginDataSource,
                                        private val deviceDataSource: DataSource.DeviceDataSource,
                                        private val bluetoothHelper: BluetoothLeHelper) : ManualMeasurementsCameraContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.clear()
        view = null
    }

    override fun saveMeasurement(measurement: Measurement?) {
        view?.setLoadingVisible(true)

        // The user and patient ids are copied onto the measurement before it is sent; a null user
        // leaves both ids null.
        val user = loginDataSource.getCurrentUser()
        measurement?.userId = user?.userId
        measurement?.patientId = user?.patientId

        measurement?.also { measurementData ->
            ioToMainThread(measurementsDataSource.saveMeasurement(measurementData))
                    .flatMap { id: String ->
                        measurementData.uuid = id
                        // The id returned by the first save becomes the measurement's uuid before
                        // the values are synced, and a null value list is sent as an empty list.
                        val list = measurementData.measurementValues?.toMutableList() ?: mutableListOf()
                        saveMeasurementValues(list, measurementData)
                    }.doOnError {
                        AppLog.error(it)
                        view?.setLoadingVisible(false)
                    }.subscribe({
                        // With a photo, the loading indicator stays on until uploadPhoto ends;
                        // without one, the save is reported as finished here.
                        measurementData.uuid?.also { uuid ->
                            measurementData.localPhoto?.also { photoUrl ->
                                uploadPhoto(uuid, photoUrl)
                            } ?: run {
                                view?.setLoadingVisible(false)
                                view?.showPhotoSaved()
                            }
                        }
                    }, {
                        // The doOnError step has already hidden the loading indicator, so this
                        // only chooses between the network and generic messages.
                        if (it is NoNetworkException) {
                            view?.showNetworkError()
                        } else {
                            view?.showGenericError()
                        }
                    }).addTo(subscriptions)
        }
    }

    private fun uploadPhoto(uuid: String, localPhoto: String) {
        // The loading indicator is hidden whether the upload completes or fails, since
        // doOnTerminate runs on both.
        ioToMainThread(measurementsDataSource.uploadPhoto(uuid, localPhoto))
                .doOnError { view?.setLoadingVisible(false) }
                .doOnTerminate { view?.setLoadingVisible(false) }
                .subscribe({
                    view?.showPhotoSaved()
                }, { exception: Throwable ->
                    when (exception) {
                        is HttpException -> when (exception.code()) {
                            // A 400 response logs the error and response bodies instead of showing
                            // a message.
                            HttpURLConnection.HTTP_BAD_REQUEST -> {
                                AppLog.debug("${exception.response().errorBody()}")
                                AppLog.debug("${exception.response().body()}")
                            }
                        }
                        is NoNetworkException -> view?.showNetworkError()
                        else -> view?.showGenericError()
                    }
                }).addTo(subscriptions)
    }

    /**
     * Links every value back to its parent measurement and returns the data source's sync
     * observable, which the flatMap in saveMeasurement subscribes to.
     */
    private fun saveMeasurementValues(measurementValues: MutableList<MeasurementValue>, measurement: Measurement): Observable<MutableList<MeasurementValue>>? {
        measurementValues.forEach {
            it.measurement = measurement
        }
        return measurementsDataSource.syncMeasurementValues(measurementValues)
    }
}
