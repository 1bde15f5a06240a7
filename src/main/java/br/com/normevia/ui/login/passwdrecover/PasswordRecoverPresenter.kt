package br.com.normevia.ui.login.passwdrecover

import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.ApiError
import br.com.normevia.data.remote.model.User
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread

import com.google.gson.Gson
import com.google.gson.JsonParseException

import retrofit2.adapter.rxjava.HttpException

import rx.subscriptions.CompositeSubscription

class PasswordRecoverPresenter(

        private var view: PasswordRecoverContract.View?,

        private val dataSource: DataSource.LoginDataSource

) : PasswordRecoverContract.Presenter {

    private val subscriptions = CompositeSubscription()

    /**
     * Called from onDestroy. Every later view call is a no-op because view is null.
     */
    override fun detach() {
        subscriptions.unsubscribe()
        view = null
    }

    override fun recoverPassword(email: String) {

        view?.setLoading(true)
        view?.setSubmitEnabled(false)

        // The subscription joins subscriptions. After detach(), the unsubscribed composite also
        // unsubscribes anything added later at once.
        dataSource.recoverPassword(User(email = email))
                .ioToMainThread()
                .doOnError({
                    view?.setLoading(false)
                    view?.setSubmitEnabled(true)
                })
                .doOnCompleted({
                    view?.setLoading(false)
                    view?.setSubmitEnabled(true)
                })
                .subscribe({
                    view?.showSuccess()
                },
                        { e ->

                            if (e is HttpException) {
                                // A null error body makes fromJson return null, and a body that
                                // is not JSON gives null here; both fall through to showGenericError.
                                val apiError: ApiError? = try { Gson().fromJson(e.response().errorBody()?.string(),
                                        ApiError::class.java) } catch (parseError: JsonParseException) { null }
                                apiError?.message?.let {
                                    view?.showMessage(it)
                                    //If the API has an error to show, show it.
                                } ?: run {
                                    //If not, show the default Recover Error message.
                                    view?.showGenericError()
                                }
                            } else if (e is NoNetworkException) {
                                view?.showNetworkError()
                            } else view?.showGenericError()
                        }
                )

                .addTo(subscriptions)

    }

}
