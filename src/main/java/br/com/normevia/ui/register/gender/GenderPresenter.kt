/*
 * Loads gender options for the gender view and reports the loading state, the list or an error to
 * it. The load's subscription is kept so that detach can cancel it; detach also drops the view,
 * after which every callback is a no-op.
 */
package br.com.normevia.ui.register.gender

import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import retrofit2.adapter.rxjava.HttpException
import rx.functions.Action0
import rx.lang.kotlin.onError
import rx.subscriptions.CompositeSubscription

class GenderPresenter(
        private var view: GenderContract.View?,
        private val dataSource: DataSource.GenderDataSource) : GenderContract.Presenter {
    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.clear()
        view = null
    }

    override fun loadGenders() {
        view?.showLoading(true)
        // Both the error hook and doOnTerminate hide the loader; doOnTerminate runs on success and
        // on failure.
        dataSource.getGenders().ioToMainThread()
                .onError { view?.showLoading(false) }
                .doOnTerminate(Action0 { view?.showLoading(false) })
                .subscribe({ options ->
                    view?.showGenders(options)
                }, { e ->
                    if(e is HttpException){
                        // A Retrofit HttpException means the server answered with a non-2xx
                        // status, which counts as a request failure; anything else, such as a
                        // network or parsing error, gets the generic message.
                        view?.showRequestFailure()
                        AppLog.error(e)
                    }else{
                        view?.showGenericError()
                        AppLog.error(e)
                    }

                }).addTo(subscriptions)
    }
}
