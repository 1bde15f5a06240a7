/*
 * Checks a manually entered measurement and tells the view whether every value was filled in;
 * nothing is stored here.
 */
package br.com.normevia.ui.measurements.automatic

import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.ui.measurements.manual.ManualMeasurementsContract
import rx.subscriptions.CompositeSubscription

class ManualMeasurementsPresenter(private var view: ManualMeasurementsContract.View?) : ManualMeasurementsContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.clear()
        view = null
    }

    override fun saveMeasurement(measurement: Measurement) {
        // -1.0 marks a value that was not filled in
        val filledValuesCount = measurement.measurementValues?.filter { it.value != -1.0 }?.size
        val valuesCount = measurement.measurementValues?.size

        // Two values with one still at -1.0 give 1 against 2 and an error; a null value list makes
        // both counts null, which counts as success.
        if (filledValuesCount == valuesCount) {
            view?.showSaveSuccess()
        } else {
            view?.showSaveError()
        }
    }
}
