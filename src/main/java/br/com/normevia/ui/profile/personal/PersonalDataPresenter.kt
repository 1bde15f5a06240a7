/*
 * Backs the personal data screen. loadUser parses the user stored as JSON in shared preferences
 * and hands it to the view. selectGender fetches the gender list and shows the entry matching an
 * id. Pending work sits in one subscription set that detach cancels before dropping the view.
 */
package br.com.normevia.ui.profile.personal

import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.User
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread

import com.google.gson.Gson

import rx.subscriptions.CompositeSubscription

class PersonalDataPresenter(
        private var view: PersonalDataContract.View?,
        private val prefsDataSource: DataSource.SharedPreferencesDataSource,
        private val genderDatasource: DataSource.GenderDataSource
) : PersonalDataContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.unsubscribe()
        view = null
    }

    /**
     * This runs synchronously, so the view receives showUser before this call returns.
     */
    override fun loadUser() {
        val json = prefsDataSource.getString(DataSource.SharedPreferencesDataSource.Key.USER)
        val user = Gson().fromJson(json, User::class.java)
        view?.showUser(user)
    }

    override fun selectGender(genderId: Int) {
        view?.showLoading(true)
        // Each callback null-checks the view because detach may clear it while the fetch is in
        // flight. addTo lets detach cancel the fetch.
        genderDatasource
                .genders
                .ioToMainThread()
                .doOnError { view?.showLoading(false) }
                .doOnTerminate { view?.showLoading(false) }
                .subscribe({
                    // the last gender with a matching id wins; with none, nothing is shown
                    val gender = it.findLast { it.genderId == genderId }
                    gender?.let { view?.showGender(it) }
                }, { AppLog.error(it) })
                .addTo(subscriptions)
    }

}
