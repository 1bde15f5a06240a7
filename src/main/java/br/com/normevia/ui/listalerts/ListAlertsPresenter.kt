/*
 * Connects LocalAlertDataSource to a ListAlertsContract.View. Each load or delete starts a
 * subscription through ioToMainThread and adds it to one CompositeSubscription. detach() cancels
 * those subscriptions and drops the view, and the callbacks use view?, so results that arrive
 * later do nothing.
 */
package br.com.normevia.ui.listalerts

import android.bluetooth.le.ScanResult
import br.com.normevia.data.local.LocalAlertDataSource
import br.com.normevia.data.local.model.Alert
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import rx.subscriptions.CompositeSubscription

class ListAlertsPresenter(private var view: ListAlertsContract.View?,
                          private val alertDataSource: LocalAlertDataSource)
    :ListAlertsContract.Presenter{

    /**
     * Holds every subscription that deleteAlert and loadAlerts start, so detach() can cancel them
     * together. clear() leaves it usable for later calls.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()
    private var scanResults = mutableSetOf<ScanResult>()
    override fun detach() {
        subscriptions.clear()
        view = null
    }

    /**
     * showAlertDeleted runs for each value the delete call emits.
     */
    override fun deleteAlert(alert: Alert) {
        alertDataSource
                .deleteAlert(alert)
                .ioToMainThread()
                .subscribe( {view?.showAlertDeleted(it)} )
                .addTo(subscriptions)
    }

    /**
     * An empty result shows the empty state instead of the list. For example, a type with 0 alerts
     * calls showEmptyState, and one with 3 alerts calls showAlerts.
     */
    override fun loadAlerts(measurementTypeId: Int) {
        alertDataSource
                .getAlertsByMeasurementTypeId(measurementTypeId)
                .ioToMainThread()
                .subscribe{ if (it.size > 0) view?.showAlerts(it) else view?.showEmptyState() }
                .addTo(subscriptions)
    }


}
