/*
 * Drives the profile screen. It shows the user stored as JSON in shared preferences, refreshes
 * that user from the remote profile source, resolves a gender id, shows and uploads the profile
 * photo, and wipes local data on logout. Each remote call runs through ioToMainThread and toggles
 * a loading indicator on the view. A NoNetworkException becomes a network error and anything else
 * a generic error. Subscriptions that go through addTo land in one CompositeSubscription, which
 * detach clears; after that the view is null, so every view?. call does nothing.
 */
package br.com.normevia.ui.profile

import br.com.normevia.AppLog
import br.com.normevia.data.DataSource
import br.com.normevia.data.local.LocalAlertDataSource
import br.com.normevia.data.local.LocalDeviceDataSource
import br.com.normevia.data.local.LocalMeasurementsDataSource
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.User
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.addTo
import br.com.normevia.util.extensions.ioToMainThread
import com.google.gson.Gson
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable
import rx.subscriptions.CompositeSubscription

class ProfilePresenter(
        private var view: ProfileContract.View?,
        private val prefsDataSource: DataSource.SharedPreferencesDataSource,
        private val genderDataSource: DataSource.GenderDataSource,
        private val editProfileDataSource: DataSource.EditProfileDataSource,
        private val localMeasurementsDataSource: LocalMeasurementsDataSource,
        private val localDeviceDataSource: LocalDeviceDataSource,
        private val localAlertDataSource: LocalAlertDataSource) : ProfileContract.Presenter {

    /**
     * Gathers the subscriptions registered with addTo so that detach can cancel them all at once.
     */
    private val subscriptions = CompositeSubscription()

    override fun detach() {
        // clear unsubscribes pending requests but leaves the composite usable, so the presenter
        // can start new calls after a later attach.
        subscriptions.clear()
        view = null
    }

    // Clears the stored preferences and all locally cached data
    override fun logout() {
        prefsDataSource.clear()
        localMeasurementsDataSource.clearMeasurements()
        localDeviceDataSource.clearDevices()
        localAlertDataSource.clearAlerts()
        // Navigation runs last, after every store has been emptied.
        view?.navigateToLogin()
    }

    override fun loadProfile() {
        try {
            view?.setLoadingVisible(true)

            // The cached user is shown at once from the stored JSON and is then replaced by the
            // remote profile when getUserProfile answers.
            val user = Gson().fromJson(prefsDataSource.getString(DataSource.SharedPreferencesDataSource.Key.USER), User::class.java)
            view?.showUser(user)

            // With no userId, no remote request is started.
            user.userId?.let { userId ->
                editProfileDataSource.getUserProfile(userId)
                        .ioToMainThread()
                        .doOnTerminate { view?.setLoadingVisible(false) }
                        .subscribe({
                            view?.showUser(it)
                        }) {
                            // The error path also hides the spinner itself, besides the
                            // doOnTerminate above.
                            view?.setLoadingVisible(false)
                            if (it is NoNetworkException) {
                                view?.showNetworkError()
                            } else {
                                view?.showGenericError()
                            }
                        }.addTo(subscriptions)
            }

        } catch (e: Exception) {
        }
    }

    override fun selectGender(genderId: Int) {

        view?.setLoadingVisible(true)

        // The full gender list is fetched on every call, and the matching entry is picked locally.
        genderDataSource.getGenders()
                .ioToMainThread()
                .doOnTerminate { view?.setLoadingVisible(false) }
                .subscribe({
                    // The last gender with a matching id is used
                    var gender: Gender? = null
                    it.forEach { if (it.genderId == genderId) gender = it }
                    view?.showGender(gender!!)
                }) {
                    view?.setLoadingVisible(false)
                    if (it is NoNetworkException) {
                        view?.showNetworkError()
                    } else {
                        view?.showGenericError()
                    }
                }.addTo(subscriptions)
    }

    override fun loadPhoto() {
        // just takes a value that already exists, so the preference is read now on the calling
        // thread; only the Gson parse and the view call run later in the subscriber.
        Observable.just(prefsDataSource.getString(DataSource.SharedPreferencesDataSource.Key.USER))
                .ioToMainThread()
                .doOnError { AppLog.error(it) }
                .subscribe({

                    val user = Gson().fromJson(it, User::class.java)
                    // The photo is shown only when the stored user has both a token and a userId.
                    if (user.token != null) {
                        user.userId?.let { userId -> view?.showPhoto(user.token!!, userId) }
                    }

                }, { AppLog.error(it) }).addTo(subscriptions)

    }

    override fun uploadPhoto(user: User, mCurrentPhotoPath: String) {

        view?.setPhotoLoadingVisible(true)
        val file = File(mCurrentPhotoPath)
        // guessContentTypeFromName returns null for an unrecognised extension; the photo then goes
        // without a content type.
        val mimeType = URLConnection.guessContentTypeFromName(mCurrentPhotoPath)
        val requestFile = RequestBody.create(mimeType?.let { MediaType.parse(it) }, file)
        // The part name carries the userId, so a userId of 42 gives user_photo42; the file's own
        // name is sent as the filename.
        val body = MultipartBody.Part.createFormData("user_photo${user.userId}", file.name, requestFile)

        // When userId is null, no upload starts.
        user.userId?.let { userId ->
            editProfileDataSource.uploadProfilePhoto(userId, body)
                    .ioToMainThread()
                    .doOnTerminate { view?.setPhotoLoadingVisible(false) }
                    .subscribe({
                        // Re-reads the stored user to load the photo again after it is
                        // accepted.
                        loadPhoto()
                        view?.showPhotoSaved()
                    }) {
                        if (it is NoNetworkException) {
                            view?.showNetworkError()
                        } else {
                            view?.showGenericError()
                        }

                    }
        }
    }
}
