/*
 * Holds the registration view and a login data source; detach cancels pending subscriptions and
 * clears the view.
 */
package br.com.normevia.ui.register

import br.com.normevia.data.DataSource

import rx.subscriptions.CompositeSubscription

class RegisterPresenter(
        private var view: RegisterContract.View?,
        private val dataSource: DataSource.LoginDataSource
) : RegisterContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.unsubscribe()
        view = null
    }

}
