/*
 * Lets the user take a profile photo with the device camera, preview it, and send it for upload
 * through the injected presenter. onCreate injects dependencies, builds the Fotoapparat instance,
 * wires the views and subscribes to the user event bus, keeping the latest emitted User in user.
 * Tapping the capture image takes a picture, saves it to a new file whose path lands in photoPath,
 * and shows the decoded bitmap. The save menu item passes user and that path to
 * presenter.uploadPhoto, and the show* methods are the View callbacks the presenter can invoke.
 * Camera start and stop follow onStart and onStop, gated by hasCameraPermission.
 */
package br.com.normevia.ui.profile

import android.Manifest.permission
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.databinding.DataBindingUtil
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.profile.edit.EditProfileCameraContract
import br.com.normevia.util.extensions.createImageFile
import br.com.normevia.util.extensions.fadeIn
import br.com.normevia.util.extensions.fadeOut
import br.com.normevia.util.extensions.hasPermission
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.show
import br.com.normevia.util.extensions.showSnackbar

import io.fotoapparat.Fotoapparat
import io.fotoapparat.error.CameraErrorCallback
import io.fotoapparat.parameter.selector.FlashSelectors
import io.fotoapparat.parameter.selector.FocusModeSelectors
import io.fotoapparat.parameter.selector.Selectors
import io.fotoapparat.parameter.selector.SizeSelectors
import io.fotoapparat.result.PhotoResult

import java.io.File

import javax.inject.Inject

import montreal.databinding.ActivityCameraBinding

import rx.Subscription
import rx.subjects.Subject

class EditProfileCameraActivity : AppCompatActivity(), EditProfileCameraContract.View {

    companion object {}

    lateinit var binding: ActivityCameraBinding
    lateinit var uiComponent: UiComponent
    lateinit var fotoapparat: Fotoapparat
    @Inject lateinit var presenter: EditProfileCameraContract.Presenter
    /**
     * Assigned only by the rxUiEventBus subscription, so the bus must have emitted before save is
     * handled or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var user: User
    @Inject lateinit var rxUiEventBus: Subject<User, User>

    private var hasCameraPermission = false
    /**
     * Null until the first capture, and a null path makes save show the photo-needed toast instead
     * of uploading.
     */
    private var photoPath: String? = null
    private var subscription: Subscription? = null
    var photoResult: PhotoResult? = null
    /**
     * Becomes true when save starts an upload and is never reset, which locks the preview against
     * reopening the camera.
     */
    var photoTaken = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiComponent = (application as AppApplication)
                .appComponent
                .createUiComponent(PresenterModule(this))
        uiComponent.inject(this)
        binding = DataBindingUtil.setContentView<ActivityCameraBinding>(this, R.layout.activity_camera)
        // This value is read here, and set again when the permission is granted in the dialog.
        // onStart and onStop both check it, so the fotoapparat calls there stay paired.
        hasCameraPermission = hasPermission(permission.CAMERA)
        initCamera()
        setupViews()
        // Kept so onDestroy can unsubscribe. Each emitted User replaces the previous one.
        subscription = rxUiEventBus.subscribe { user = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
        subscription?.unsubscribe()
    }

    private fun initCamera() {
        // Must run after setContentView, because into(binding.cameraView) needs the bound layout.
        // firstAvailable takes the first option the device supports, so without continuous focus
        // it falls back to autoFocus, then fixed. Camera errors surface as the generic snackbar.
        fotoapparat = Fotoapparat
                .with(this)
                .focusMode(Selectors.firstAvailable(
                        FocusModeSelectors.continuousFocus(),
                        FocusModeSelectors.autoFocus(),
                        FocusModeSelectors.fixed()))
                .flash(Selectors.firstAvailable(
                        FlashSelectors.autoRedEye(),
                        FlashSelectors.autoFlash(),
                        FlashSelectors.torch(),
                        FlashSelectors.off()))
                .cameraErrorCallback(CameraErrorCallback { showGenericError() })
                .into(binding.cameraView)
                .photoSize(SizeSelectors.biggestSize())
                .build()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu supplies the R.id.save item handled below.
        menuInflater.inflate(R.menu.menu_manual_measurement, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.save -> {
                // A local copy lets Kotlin smart-cast the mutable property to non-null for the
                // upload call.
                val photoPath = photoPath
                if (photoPath != null) {
                    photoTaken = true
                    presenter.uploadPhoto(user, photoPath)
                } else {
                    showPhotoNeededError()
                    // Returning false reports the click as unhandled when there is no photo yet.
                    return false
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun showPhotoSaved() {
        val toast = Toast.makeText(this, getString(R.string.user_photo_saved), Toast.LENGTH_LONG)
        toast.show()
        finish()
    }

    private fun showPhotoNeededError() {
        val toast = Toast.makeText(this, getString(R.string.error_photo_needed), Toast.LENGTH_LONG)
        toast.show()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.let {
            it.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_close_24dp)
            }
        }
        binding.takePictureImage.setOnClickListener {
            // The camera view is hidden and a loading view shown until the bitmap callback hides
            // it again.
            photoResult = fotoapparat.takePicture()
            binding.cameraViewLayout.hide()
            binding.topLayout.fadeIn()
            binding.loadingFirst.loadingView.show()
            // The zero-argument call resolves to the private member below, so photoPath is
            // recorded before the photo is written.
            photoResult?.saveToFile(createImageFile())
            // whenAvailable runs once decoding finishes, after the click handler has returned.
            photoResult?.toBitmap()?.whenAvailable { photo ->
                binding.photoMeasurementImage.setImageBitmap(photo.bitmap)
                // The bitmap is rotated by the negated value of photo.rotationDegrees.
                binding.photoMeasurementImage.setRotation(-photo.rotationDegrees.toFloat())
                binding.loadingFirst.loadingView.hide()
            }
        }
        // Once the photo is being saved, the camera can no longer be reopened
        binding.photoMeasurementImage.setOnClickListener {
            if (!photoTaken) {
                binding.cameraViewLayout.show()
                binding.topLayout.fadeOut()
            }
        }
        // Starting state: the measurement info is hidden and the live camera view is visible.
        binding.measurementInfoLayout.hide()
        binding.cameraViewLayout.show()
    }

    override fun onStart() {
        super.onStart()
        // Without permission the camera is not started. It starts later from
        // onRequestPermissionsResult if the user grants access.
        if (!hasCameraPermission) {
            requestCameraPermission()
        } else {
            fotoapparat.start()
        }
    }

    override fun onStop() {
        super.onStop()
        if (hasCameraPermission) {
            fotoapparat.stop()
        }
    }

    private fun requestCameraPermission() {
        // A request is made only when the permission is missing and no rationale is due. When a
        // rationale is due, no dialog is shown from here.
        if (!hasPermission(permission.CAMERA)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, arrayOf(permission.CAMERA), 7890)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 7890 must match the code passed in requestCameraPermission. An empty result, as on a
        // cancelled dialog, keeps the activity open; a grant starts the camera onStart skipped.
        if (requestCode == 7890
                && grantResults.size > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish()
        } else if (requestCode == 7890 && grantResults.size > 0) {
            hasCameraPermission = true
            fotoapparat.start()
        }
    }

    private fun createImageFile(): File {
        // Calls the imported helper with this activity as context. The wrapper stores the absolute
        // path that save will upload.
        val image = createImageFile(this)
        photoPath = image.absolutePath
        return image
    }

    override fun showGenericError() {
        // Used both for presenter errors and for Fotoapparat camera errors registered in
        // initCamera.
        showSnackbar(binding.root, getString(R.string.error_generic))
    }

    /**
     * Shown on the root view, so the message appears over the current layout, whether camera or
     * preview.
     */
    override fun showNetworkError() {
        showSnackbar(binding.root, getString(R.string.error_network))
    }

}
