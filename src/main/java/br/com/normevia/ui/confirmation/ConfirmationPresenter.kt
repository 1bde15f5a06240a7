/*
 * Drives the confirmation screen: it fetches the two terms links, then registers the user, logs
 * them in and stores the session. Each request is an Rx chain that runs on IO and delivers results
 * on the main thread. Every subscription goes into one CompositeSubscription, which detach()
 * cancels before it drops the view. Errors go to network, server-message or generic messages on
 * the view.
 */
package br.com.normevia.ui.confirmation

import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.data.DataSource.SharedPreferencesDataSource.Key
import br.com.normevia.data.remote.model.AcceptanceTermsEnum
import br.com.normevia.data.remote.model.ApiError
import br.com.normevia.data.remote.model.AuthRequest
import br.com.normevia.data.remote.model.TermsModel
import br.com.normevia.data.remote.model.User
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.adapter.rxjava.HttpException
import rx.subscriptions.CompositeSubscription

/**
 * The view is nullable so detach() can clear it; every callback reaches it through ?.
 */
class ConfirmationPresenter(private var view: ConfirmationContract.View?,
                            private val dataSource: DataSource.LoginDataSource,
                            private val prefsDataSource: DataSource.SharedPreferencesDataSource)
    : ConfirmationContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.unsubscribe()
        view = null
    }

    override fun confirm(user: User) {

        // Confirming counts as accepting, so acceptance is set before the request starts.
        view?.setTermsAccepted(true)
        view?.showLoading()

        // Login uses the same email and password, so both must be non-null. A null here throws
        // inside flatMap and ends in onError, which shows the generic error.
        dataSource.registerUser(user)
                .flatMap { dataSource.login(AuthRequest(username = user.email!!, password = user.password!!)) }
                .ioToMainThread()
                .doOnError { error -> view?.hideLoading() }
                .doOnCompleted {
                    // Completion follows onNext, so navigateToDashboard opens the dashboard before
                    // showSuccess finishes this activity.
                    view?.showSuccess()
                }
                .subscribe({ result ->

                    //Save on preferences
                    prefsDataSource.putString(Key.USER, Gson().toJson(result))
                    // The login result must carry userId and token. The serialized user, id,
                    // onboarding flag and token are all saved before the dashboard opens.
                    prefsDataSource.putString(Key.USER_ID, result.userId!!)
                    prefsDataSource.putBoolean(Key.ON_BOARDING, false)
                    prefsDataSource.putString(Key.AUTH_TOKEN, result.token!!)

                    view?.navigateToDashboard()
                }, { e ->
                    AppLog.error(e)

                    // NoNetworkException leads to the network message. HttpException leads to the
                    // server message or the generic one. Any other error leads to the generic one.
                    when(e) {
                        is NoNetworkException -> {
                            view?.showNetworkError()
                        }
                        is HttpException-> {

                            // A message in the error body is shown; without one, or with a body
                            // that is not JSON, the generic error is shown.
                            val error = try { Gson().fromJson(e.response().errorBody()?.string(), ApiError::class.java) } catch (parseError: JsonParseException) { null }

                            error?.message?.let {
                                view?.showError(it)
                            } ?: view?.showGenericError()
                        }
                        else -> view?.showGenericError()

                    }

                }).addTo(subscriptions)

    }

    override fun loadTerms() {

        // One model is shared by both requests and filled as their items arrive; it is shown only
        // after both complete.
        val terms = TermsModel()

        dataSource.getTerms(AcceptanceTermsEnum.SERVICE)
                .mergeWith(dataSource.getTerms(AcceptanceTermsEnum.PRIVACY))
                .ioToMainThread()
                .doOnError { }
                .subscribe({ acceptanceTerms ->

                    if(terms.service.isNullOrEmpty()) {
                        // The first item with a URL fills service and the second fills privacy.
                        // Any later item is ignored. If the first URL is empty, the next item also
                        // goes to service.
                        terms.service = acceptanceTerms.externalServicesUrl

                    }else if(terms.privacy.isNullOrEmpty()) {
                        terms.privacy = acceptanceTerms.externalServicesUrl
                    }

                }, { e ->

                    when(e) {
                        is NoNetworkException -> {
                            // On any error the completion callback does not run, so showTerms is
                            // never called.
                            view?.showNetworkError()
                        }
                        else -> view?.showGenericError()

                    }

                }, {
                    // Reached only after both merged requests complete.
                    view?.showTerms(terms)
                }).addTo(subscriptions)
    }
}
