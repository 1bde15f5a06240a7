/*
 * Requests a login token for a phone number and turns the outcome into calls on the fragment's
 * view contract. authenticate marks the view as busy and subscribes to the data source. On success
 * it saves the phone under MOBILE_PHONE before asking the view to navigate; failures become a
 * server message or a generic error. Each subscription joins one CompositeSubscription, which
 * detach unsubscribes, and every view call is safe-called because detach nulls the view.
 */
package br.com.normevia.ui.login.corporate

import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.ApiError
import br.com.normevia.data.remote.model.SessionRequest
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.adapter.rxjava.HttpException
import rx.functions.Action0
import rx.lang.kotlin.onError
import rx.subscriptions.CompositeSubscription

class LoginCorporatePresenter(
        private var view: LoginCorporateContract.View?,
        private val dataSource: DataSource.LoginDataSource,
        private val prefsDataSource: DataSource.SharedPreferencesDataSource
) : LoginCorporateContract.Presenter {

    /**
     * Once detach has unsubscribed it, RxJava's CompositeSubscription unsubscribes anything added
     * later at once, so requests made after detach go nowhere.
     */
    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.unsubscribe()

        view = null
    }

    override fun authenticate(phone: String) {
        view?.setLoading(true)
        // Submit stays disabled until the request terminates, which stops repeated taps from
        // sending duplicate token requests.
        view?.setSubmitEnabled(false)

        dataSource.requestToken(SessionRequest(phone))
                .ioToMainThread()
                .onError {
                    view?.setLoading(false)
                    view?.setSubmitEnabled(true)
                }.doOnTerminate(Action0 {
                    view?.setLoading(false)
                    view?.setSubmitEnabled(true)
                }).subscribe({
                    // The phone is saved only after a successful response.
                    prefsDataSource.putString(DataSource.SharedPreferencesDataSource.Key.MOBILE_PHONE, phone)
                    view?.navigateToToken()
                }, {
                    // Only a 400 response is read for a server message. Other failures, and a 400
                    // without a message or with a body that is not JSON, show the generic error.
                    if (it is HttpException && it.code() == 400) {
                        // Gson returns null for a null body string, which also leads to the
                        // generic error below.
                        val body = try { Gson().fromJson(it.response().errorBody()?.string(), ApiError::class.java) } catch (e: JsonParseException) { null }

                        body?.message?.let {
                            view?.showError(it)
                        } ?: view?.showGenericError()
                    } else {
                        view?.showGenericError()
                    }
                }).addTo(subscriptions)
    }
}
