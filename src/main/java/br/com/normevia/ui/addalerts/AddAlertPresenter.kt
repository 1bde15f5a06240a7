/*
 * Saves an alert through LocalAlertDataSource, then hands the view the same alert carrying the id
 * the source returned. Errors are only logged.
 */
package br.com.normevia.ui.addalerts

import br.com.normevia.AppLog
import br.com.normevia.data.local.LocalAlertDataSource
import br.com.normevia.data.local.model.Alert
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import rx.subscriptions.CompositeSubscription

class AddAlertPresenter(private var view: AddAlertContract.View?,
                        private val alertDataSource: LocalAlertDataSource) : AddAlertContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun detach() {
        // clear unsubscribes pending saves yet keeps the container usable; nulling view turns
        // later callbacks into no-ops.
        subscriptions.clear()
        view = null
    }

    /**
     * The add-alert screen lists nothing, so there is nothing to load.
     */
    override fun loadAlerts() {
    }

    override fun saveAlert(alert: Alert) {
        // showProgress comes first, so the view locks input before the save starts.
        view?.showProgress()
        alertDataSource.saveAlert(alert)
                .ioToMainThread()
                .subscribe({ id ->
                    alert.id = id
                    view?.showAlertAdded(alert)
                }, { AppLog.error(it) })
                .addTo(subscriptions)
    }
}
