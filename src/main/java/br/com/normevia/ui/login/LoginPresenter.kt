package br.com.normevia.ui.login

import br.com.normevia.data.DataSource
import br.com.normevia.data.DataSource.SharedPreferencesDataSource.Key
import br.com.normevia.data.remote.model.ApiError
import br.com.normevia.data.remote.model.AuthRequest
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.adapter.rxjava.HttpException
import rx.lang.kotlin.onError
import rx.subscriptions.CompositeSubscription

class LoginPresenter(private var view: LoginContract.View?,
                     private val dataSource: DataSource.LoginDataSource,
                     private val prefsDataSource: DataSource.SharedPreferencesDataSource)
    : LoginContract.Presenter{

    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun detach() {
        subscriptions.clear()
        view = null
    }

    /**
     * The controls are disabled until the request ends.
     */
    override fun login(username: String, passwd: String) {
        view?.setLoading(true)
        view?.setLoginEnabled(false)

        dataSource
                .login(AuthRequest(username, passwd))
                .ioToMainThread()
                .onError{
                    view?.setLoading(false)
                    view?.setLoginEnabled(true)
                }
                .doOnTerminate{
                    view?.setLoading(false)
                    view?.setLoginEnabled(true)
                }
                .subscribe ({
                    // The whole response is stored as JSON. A null token or userId makes the !!
                    // below throw.
                    prefsDataSource.putString(Key.USER, Gson().toJson(it))
                    prefsDataSource.putString(Key.AUTH_TOKEN, it.token!!)
                    prefsDataSource.putString(Key.USER_ID, it.userId!!)
                    view?.navigateToDashboard()
                }, {
                    // An HTTP error shows the message from its ApiError body. With no message, or
                    // on any other failure, the generic error is shown instead.
                    if (it is HttpException) {
                        val response = it.response().errorBody()
                        val errorObj = try { Gson().fromJson(response?.string(), ApiError::class.java) } catch (e: JsonParseException) { null }
                        // An empty error body, or one that is not JSON, yields no error object
                        val msg = errorObj?.message
                        if (msg != null) {
                            view?.showError(msg)
                        } else {
                            view?.showGenericError()
                        }
                    } else {
                        view?.showGenericError()
                    }
                } )
                .addTo(subscriptions)
    }

    override fun checkSession() {

        // A stored AUTH_TOKEN or USER counts as a session. Otherwise MOBILE_PHONE is looked up
        // and no view method is called.
        when {
            prefsDataSource.contains(Key.AUTH_TOKEN) -> view?.navigateToDashboard()
            prefsDataSource.contains(Key.USER) -> view?.navigateToDashboard()
            else -> prefsDataSource.contains(Key.MOBILE_PHONE)
        }
    }


}
