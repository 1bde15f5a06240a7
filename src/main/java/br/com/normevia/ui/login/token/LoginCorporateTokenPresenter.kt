/*
 * The presenter runs the corporate token login: requestToken asks the data source to send a token
 * to a phone, and validateToken checks the phone and token pair. On success it stores the returned
 * user in shared preferences and opens the dashboard. Each call shows the view's loading state,
 * wraps its observable with ioToMainThread and adds the subscription to one shared
 * CompositeSubscription. Errors are turned into view messages by HTTP status or by network
 * failure.
 */
package br.com.normevia.ui.login.token

import br.com.normevia.data.DataSource
import br.com.normevia.data.DataSource.SharedPreferencesDataSource.Key
import br.com.normevia.data.remote.model.SessionRequest
import br.com.normevia.data.remote.model.User
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread

import com.google.gson.Gson

import retrofit2.adapter.rxjava.HttpException

import rx.subscriptions.CompositeSubscription

class LoginCorporateTokenPresenter(
        private val view: LoginCorporateTokenContract.View,
        private val dataSource: DataSource.LoginDataSource,
        private val prefsDataSource: DataSource.SharedPreferencesDataSource
) : LoginCorporateTokenContract.Presenter {

    /**
     * Holds every live request; detach clears it, which unsubscribes them so no callback reaches
     * the view after it is gone.
     */
    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.clear()
    }

    override fun validateToken(phone: String, token: String) {
        view.showLoading()
        // doOnTerminate runs on both completion and error, so loading always hides; navigation
        // runs only on completion, after saveUser has handled each emitted user.
        // SessionErrorIgnorer does nothing, so errors still reach handleValidateError.
        ioToMainThread(dataSource.validateToken(SessionRequest(phone, token)))
                .doOnError(SessionErrorIgnorer)
                .doOnTerminate { view.hideLoading() }
                .doOnCompleted { view.navigateToDashboard() }
                .subscribe({ saveUser(it) }, { handleValidateError(it) })
                .addTo(subscriptions)
    }

    private fun saveUser(user: User) {
        val json = Gson().toJson(user)
        prefsDataSource.putString(Key.USER, json)
        // Throws NullPointerException if the user has no email; the token and id below follow the
        // same rule.
        prefsDataSource.putString(Key.EMAIL, user.email!!)
        prefsDataSource.putString(Key.AUTH_TOKEN, user.token!!)
        prefsDataSource.putString(Key.USER_ID, user.userId!!)
    }

    private fun handleValidateError(e: Throwable) {
        if (e is HttpException) {
            // Only 400 and 500 produce a message; any other status leaves the view with nothing
            // but the hidden loading state.
            when (e.code()) {
                400 -> view.showError("Código inválido")
                500 -> view.showMessage("Ocorreu um erro ao processar os dados.")
            }
        } else if (e is NoNetworkException) {
            view.showNetworkError()
        } else {
            view.showGenericError()
        }
    }

    override fun requestToken(phone: String) {
        view.showLoading()
        view.setResendEnabled(false)
        // With no doOnTerminate here, both the error and completed branches hide loading and
        // re-enable resend. The phone is saved for each emitted item, before completion shows the
        // resent notice.
        ioToMainThread(dataSource.requestToken(SessionRequest(phone)))
                .doOnError {
                    view.hideLoading()
                    view.setResendEnabled(true)
                }
                .doOnCompleted {
                    view.showTokenResent()
                    view.hideLoading()
                    view.setResendEnabled(true)
                }
                .subscribe({ prefsDataSource.putString(Key.MOBILE_PHONE, phone) }, { handleRequestError(it) })
                .addTo(subscriptions)
    }

    private fun handleRequestError(it: Throwable) {
        if (it is NoNetworkException) {
            view.showNetworkError()
        } else {
            view.showGenericError()
        }
    }
}
