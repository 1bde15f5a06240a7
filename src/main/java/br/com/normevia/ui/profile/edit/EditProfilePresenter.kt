/*
 * Drives the edit-profile screen: it looks up the user's gender, sends profile updates and changes
 * the password. Each call shows loading, runs a data-source observable through ioToMainThread,
 * hides loading on termination, and maps the result or error to a view method. The user id and the
 * stored user JSON come from shared preferences. Every subscription joins one
 * CompositeSubscription, so detach cancels all pending work.
 */
package br.com.normevia.ui.profile.edit

import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.ApiError
import br.com.normevia.data.remote.model.ChangePasswordDTO
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.User
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import com.google.gson.Gson
import retrofit2.HttpException
import rx.subscriptions.CompositeSubscription

/**
 * view becomes null after detach(), and every callback null-checks it.
 */
class EditProfilePresenter(
        private var view: EditProfileContract.View?,
        private val genderDatasource: DataSource.GenderDataSource,
        private val datasource: DataSource.EditProfileDataSource,
        private val sharedPrefsDatasource: DataSource.SharedPreferencesDataSource

) : EditProfileContract.Presenter {

    /**
     * After detach unsubscribes this composite, any subscription added later is unsubscribed as
     * soon as it is added.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Read once at construction; changePassword needs it non-null because of the !!.
     */
    private val userId: String? =
            sharedPrefsDatasource.getString(DataSource.SharedPreferencesDataSource.Key.USER_ID)

    override fun detach() {
        subscriptions.unsubscribe()
        view = null
    }

    override fun selectGender(genderId: Int) {
        view?.showLoading(true)
        genderDatasource.getGenders()
                .ioToMainThread()
                .doOnTerminate {
                    // doOnTerminate hides loading after completion or error; the error callback
                    // below hides it again.
                    view?.showLoading(false)
                }.subscribe({
                    var genderSelected: Gender? = null
                    // forEach keeps overwriting genderSelected, so the last gender with a matching
                    // id wins.
                    it.forEach { gender ->  if (gender.genderId == genderId) genderSelected = gender }
                    view?.showGender(genderSelected!!)

                }, {
                    view?.showLoading(false)
                }).addTo(subscriptions)
    }

    override fun saveUser(user: User) {
        val actualUser = Gson().fromJson(
                sharedPrefsDatasource.getString(DataSource.SharedPreferencesDataSource.Key.USER), User::class.java)
        view?.showLoading(true)
        // The stored user supplies both the id for the request and the token kept after saving.
        if (actualUser.userId != null)
            // The 2nd, 4th, 7th and 14th properties are cleared before sending
            datasource.updateProfile(actualUser.userId, user.copy(user.component1(), null,
                    user.component3(), null, user.component5(), user.component6(), null, user.component8(),
                    user.component9(), user.component10(), user.component11(), user.component12(),
                    user.component13(), null))
                .ioToMainThread()
                .doOnError { view?.showLoading(false)}
                .doOnCompleted {
                    view?.showSaveSuccess()
                    view?.showLoading(false)
                    // The JSON written back is the edited user, not the copy with cleared
                    // properties, and it is given the stored token.
                    user.token= actualUser.token
                    sharedPrefsDatasource.putString(DataSource.SharedPreferencesDataSource.Key.USER, Gson().toJson(user))
            }.subscribe({

            }, {
                // doOnError has already hidden loading before this callback picks the message.
                if (it is NoNetworkException) {
                    view?.showNetworkError()

                } else {
                    view?.showSaveError()

                }
            })
                    .addTo(subscriptions)
    }

    override fun changePassword(oldPasswd: String, newPasswd: String, confirmPasswd: String) {
        // The DTO takes its arguments in the order user id, old, confirm, new.
        val dto = ChangePasswordDTO(userId!!, oldPasswd, confirmPasswd, newPasswd)
        view?.showLoading(true)
        datasource.changePassword(dto)
                .ioToMainThread()
                .doOnError { view?.showLoading(false)}
                .doOnCompleted {
                    view?.showLoading(false)
                    view?.showPasswordChanged()
            }.subscribe({

            }, {
                // Only HTTP errors carry a body that is parsed into ApiError; other errors get the
                // network or the generic message.
                if (it is HttpException) {
                    try {
                        // If the error body cannot be parsed or has no message, the generic
                        // error message is shown instead.
                        val err = Gson().fromJson(it.response().errorBody()?.string(), ApiError::class.java)
                        if (err.message != null)
                            view?.showError(err.message!!)

                        else view?.showGenericError()

                    } catch (e: Exception) {
                        view?.showGenericError()
                    }
                } else if (it is NoNetworkException) {
                    view?.showNetworkError()

                } else {
                    view?.showGenericError()

                }
            })
                    .addTo(subscriptions)
    }

}
