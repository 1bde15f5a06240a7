/*
 * Decides what the dashboard shows: whether on-boarding is needed, which measurement types to
 * list, and which screen a tapped type leads to. Stored preferences supply the on-boarding flag,
 * the user id and the user JSON; the type list comes from the remote source, with the local cache
 * as fallback. Each Rx call is added to one CompositeSubscription that detach clears, and all view
 * calls go through the nullable view, so nothing reaches the activity after detach.
 * openMeasurementType combines the remote device record, locally stored measurements and a
 * Bluetooth lookup to pick the next screen.
 */
package br.com.normevia.ui.dashboard

import br.com.normevia.data.DataSource
import br.com.normevia.data.local.LocalMeasurementsDataSource
import br.com.normevia.data.remote.model.User
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import com.google.gson.Gson
import rx.functions.Action0
import rx.subscriptions.CompositeSubscription

class DashboardPresenter(private var view: DashboardContract.View?,
                         private val measurementsSource: DataSource.MeasurementsDataSource,
                         private val localSource: LocalMeasurementsDataSource,
                         private val prefsSource: DataSource.SharedPreferencesDataSource,
                         private val deviceSource: DataSource.DeviceDataSource,
                         private val btHelper: BluetoothLeHelper) : DashboardContract.Presenter {

    // region Variables
    private val subscriptions = CompositeSubscription()
    // endregion

    // region Lifecycle
    override fun detach() {
        // In RxJava 1, clear unsubscribes the current calls but leaves the composite usable, so
        // later calls can still be added to it.
        subscriptions.clear()
        view = null
    }
    // endregion

    // region Data
    override fun loadDashboard() {
        // The on-boarding screen is shown until ON_BOARDING is stored as true.
        val hasDoneOnBoarding = prefsSource.getBoolean(DataSource.SharedPreferencesDataSource.Key.ON_BOARDING)
        if (!hasDoneOnBoarding) {
            view?.showOnBoarding()
        }
    }

    override fun loadMeasurementTypes(userId: String) {

        // The indicator is hidden by doOnError on failure and by doOnTerminate on both success and
        // failure.
        view?.setRefreshing(true)
        measurementsSource.getUserMeasurementTypes(userId).ioToMainThread()
                .doOnError { _: Throwable -> view?.setRefreshing(false) }
                .doOnTerminate(Action0 { view?.setRefreshing(false) })
                .subscribe(
                        { measurements ->
                            view?.showMeasurements(measurements)
                        },
                        {
                            // the remote list failed, fall back to the cached one
                            loadLocalMeasurementTypes()
                        }
                )
                .addTo(subscriptions)
    }

    /**
     * Used as the remote fallback in loadMeasurementTypes; it does not show the indicator, and if
     * the cache also fails, the generic error is shown since no further source exists.
     */
    fun loadLocalMeasurementTypes() {

        localSource.getUserMeasurementTypes()
                .ioToMainThread()
                .doOnError { }
                .subscribe({ localMeasurements ->
                    view?.showMeasurements(localMeasurements.toList())
                }, { view?.showError() })
                .addTo(subscriptions)
    }

    override fun getUser(): User? {
        var user: User? = null

        // null is returned unless a USER JSON is stored.
        val hasUser = prefsSource.contains(DataSource.SharedPreferencesDataSource.Key.USER)
        if (hasUser) {
            val json = prefsSource.getString(DataSource.SharedPreferencesDataSource.Key.USER)
            // Gson maps the stored JSON onto User by field name.
            user = Gson().fromJson(json, User::class.java)
        }
        return user
    }

    override fun getUserId(): String = prefsSource.getString(DataSource.SharedPreferencesDataSource.Key.USER_ID)!!

    override fun openMeasurementType(userMeasurementType: UserMeasurementType,deviceIdentify:String?) {
        view?.setRefreshing(true)
        // The indicator is hidden by doOnError on failure and at the start of the success lambda,
        // before the screen decision.
        deviceSource.getDeviceForMeasurementType(userMeasurementType).ioToMainThread()
                .doOnError { view?.setRefreshing(false) }
                .doOnCompleted {  }
                .subscribe(
                        { device ->
                            view?.setRefreshing(false)
                            val user = getUser()
                            // A null user or patientId is passed on as an empty id.
                            val locallyMeasurements = localSource.getMeasurementsByPatientAndType(user?.patientId?:"" ,userMeasurementType.measurementTypeId)
                            // The two branches differ only when no usable device exists: without
                            // local measurements the wizard opens, with some the history opens.
                            // Example: a type with stored measurements and a device whose address
                            // is empty opens the history; the same type without stored
                            // measurements opens the wizard.
                            if(locallyMeasurements.isEmpty()){
                                if (device == null) {
                                    view?.showWizard();
                                } else if (device.address.isNullOrEmpty()) {
                                    view?.showWizard();
                                } else {

                                    device.address?.let {

                                        // If the address matches no Bluetooth device, neither
                                        // branch calls the view, so no screen opens and the
                                        // indicator is already hidden.
                                        val bluetoothDevice = btHelper.getDeviceByAddress(it)
                                        if (bluetoothDevice != null) {
                                            // The id is blanked, the userMeasurementTypeId is
                                            // the type's, and the name and MAC come from the live
                                            // Bluetooth device.
                                            val updatedDevice = device.copy(id = null,deviceId = device.deviceId,userMeasurementTypeId = userMeasurementType.userMeasurementTypeId,model = bluetoothDevice.name,address = bluetoothDevice.address,isActive = true)
                                            view?.showDeviceConnected(bluetoothDevice, updatedDevice)
                                        }
                                    }

                                }
                            }
                            else{
                                if (device == null) {
                                    view?.showMeasurementHistory();
                                } else if (device.address.isNullOrEmpty()) {
                                    view?.showMeasurementHistory();
                                } else {

                                    device.address?.let {

                                        val bluetoothDevice = btHelper.getDeviceByAddress(it)
                                        if (bluetoothDevice != null) {

                                            val updatedDevice = device.copy(id = null,deviceId = device.deviceId,userMeasurementTypeId = userMeasurementType.userMeasurementTypeId,model = bluetoothDevice.name,address = bluetoothDevice.address,isActive = true)
                                            view?.showDeviceConnected(bluetoothDevice, updatedDevice)
                                        }
                                    }

                                }
                            }

                        },
                        { error ->
                            when (error) {
                                is NoNetworkException -> view?.showNetworkError()
                                else -> view?.showError()
                            }
                        }
                )
                .addTo(subscriptions)
    }

}
