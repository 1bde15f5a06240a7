/*
 * Connects the measurements screen to its data: it loads the user's stored types from the local
 * source, saves a new selection through the measurements data source, and sets the onboarding flag
 * in shared preferences. Each stream is moved with ioToMainThread and added to one composite
 * subscription. Results reach the view through a nullable reference, so once detach runs, later
 * callbacks are dropped.
 */
package br.com.normevia.ui.measurements

import br.com.normevia.data.DataSource
import br.com.normevia.data.local.LocalMeasurementsDataSource
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import rx.subscriptions.CompositeSubscription

/**
 * Presenter responsable for retrieving the list of measurements and to save the results in the backend.
 */
class MeasurementsPresenter constructor(private var view: MeasurementsContract.View?,
                                        private val measurementsDataSource: DataSource.MeasurementsDataSource,
                                        private val localDataSource: LocalMeasurementsDataSource,
                                        private val sharedPrefsDataSource: DataSource.SharedPreferencesDataSource) :
        MeasurementsContract.Presenter {

    /**
     * Owns every subscription this presenter starts, so detach() can release them together.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * clear() unsubscribes every running stream but leaves the composite usable for later
     * subscriptions, which unsubscribe() would not.
     */
    override fun detach() {
        subscriptions.clear()
        view = null
    }

    override fun setOnBoardingDone() {
        // Records the onboarding flag as done.
        sharedPrefsDataSource.putBoolean(DataSource.SharedPreferencesDataSource.Key.ON_BOARDING, true)
    }

    override fun saveMeasurementTypes(userId: String, measurementTypes : List<MeasurementType>) {
        // The spinner is shown before the request starts, and doOnTerminate hides it whether the
        // request ends in success or error.
        view?.setLoadingVisible(true)
        measurementsDataSource.saveMeasurementTypes(userId, measurementTypes)
                .ioToMainThread()
                .doOnTerminate { view?.setLoadingVisible(false) }
                .subscribe({ view?.showSaveSuccess() }, {
                    // A NoNetworkException produces the network message, and any other error
                    // produces the generic save error.
                    if (it is NoNetworkException) {
                        view?.showNetworkError()
                    }
                    else
                        view?.showSaveError()
                })
                .addTo(subscriptions)
    }

    /**
     * Reads only from the local source, so the toggles reflect the selections stored on the
     * device.
     */
    override fun loadUserMeasurementTypes(userId: String) {
        localDataSource.getUserMeasurementTypes()
            .ioToMainThread()
            .doOnTerminate { }
            .subscribe { view?.showUserMeasurementTypes(it) }
            .addTo(subscriptions)
    }

}
