/*
 * Uploads a profile photo from a local file path for the camera edit screen. The file goes as one
 * multipart part to the edit-profile data source, and the view hears about success, a
 * NoNetworkException or any other error. detach clears the CompositeSubscription and drops the
 * view, after which view?. calls do nothing.
 */
package br.com.normevia.ui.profile.edit

import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.User
import br.com.normevia.util.exceptions.NoNetworkException
import br.com.normevia.util.extensions.ioToMainThread
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.subscriptions.CompositeSubscription

class EditProfileCameraPresenter(
        private var view: EditProfileCameraContract.View?,
        private val editProfileDataSource: DataSource.EditProfileDataSource) : EditProfileCameraContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun detach() {
        subscriptions.clear()
        view = null
    }

    override fun uploadPhoto(user: User, mCurrentPhotoPath: String) {

        val file = File(mCurrentPhotoPath)
        // Returns null for an unrecognised extension; the photo then goes without a content type.
        val mimeType = URLConnection.guessContentTypeFromName(mCurrentPhotoPath)
        val requestFile = RequestBody.create(mimeType?.let { MediaType.parse(it) }, file)
        // The part name joins the prefix and the userId, so a userId of 7 yields user_photo7; the
        // file's name is sent as the part's filename.
        val body = MultipartBody.Part.createFormData("user_photo${user.userId}", file.name, requestFile)
        // When userId is null nothing is sent, and the view gets no callback at all.
        user.userId?.let { userId ->
            editProfileDataSource.uploadProfilePhoto(userId, body)
                    .ioToMainThread()
                    .subscribe({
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
