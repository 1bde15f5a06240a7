package br.com.normevia.ui.measurements.manual

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.MeasurementTypesEnum
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.devices.MeasurementTypesPartsEnum
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.util.extensions.createImageFile
import br.com.normevia.util.extensions.createMeasurementType
import br.com.normevia.util.extensions.fadeIn
import br.com.normevia.util.extensions.fadeOut
import br.com.normevia.util.extensions.formatHourDayMonthTextYear
import br.com.normevia.util.extensions.formatWithFractionDigits
import br.com.normevia.util.extensions.hasPermission
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.show
import br.com.normevia.util.extensions.showSnackbar
import br.com.normevia.util.extensions.withClearTopFlag

import io.fotoapparat.Fotoapparat
import io.fotoapparat.error.CameraErrorCallback
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.parameter.selector.FlashSelectors
import io.fotoapparat.parameter.selector.FocusModeSelectors
import io.fotoapparat.parameter.selector.Selectors
import io.fotoapparat.parameter.selector.SizeSelectors
import io.fotoapparat.result.PhotoResult

import javax.inject.Inject

import montreal.databinding.ActivityCameraBinding

/**
 * [ManualMeasurementsCameraActivity] screen is where the patient
 * access to a camera view to take the measurement picture.
 */
class ManualMeasurementsCameraActivity : AppCompatActivity(), ManualMeasurementsCameraContract.View {

    /**
     * Hold the component with all app's dependencies, and created by the
     * method onCreate(), before setContentView() was called. After the
     * initialization it becomes the reference to the component used
     * to inject all dependencies into the activity.
     */
    lateinit var uiComponent: UiComponent

    /**
     * The variable reference for the Presenter, act as controller to the
     * [ManualMeasurementsCameraContract.View]. The dependency is satisfied UiComponent.inject().
     */
    @Inject
    lateinit var presenter: ManualMeasurementsCameraContract.Presenter


    /**
     * The binding reference to the view, to enable eventual
     * non generic methods to be execute over the view.
     */
    lateinit var binding: ActivityCameraBinding

    /**
     * The main fotoapparat dependency entry point, a facade to enable the camera.
     */
    lateinit var fotoapparat: Fotoapparat

    /**
     * The local copy of the captured photo result, used only to maintain the state of the
     * activity with data from camera.
     */
    private var photoResult: PhotoResult? = null

    /**
     * Whether the camera permission is granted: read when the activity is created, and set when
     * the request is granted.
     */
    private var hasCameraPermission: Boolean = false

    /**
     * The flag set as soon as the measurement is sent to be saved.
     */
    private var saved: Boolean = false

    /**
     * The state of the measurement that is manipulate inside
     * this activity.
     */
    private var measurement: Measurement? = null

    /**
     * The state of the photo path, that is manipulate inside
     * this activity.
     */
    private var localPhotoPath: String? = null

    /**
     * The measurement type, used for the title and the unit of the value.
     */
    private var measurementType: MeasurementType? = null

    /**
     * The user measurement type needed to return to the desired screen.
     */
    private var userMeasurementType: UserMeasurementType? = null

    /**
     * The bluetooth device paired, passed back to the activity
     * [AutomaticMeasurementsActivity] when the measurement is saved.
     */
    private var bluetoothDevice: BluetoothDevice? = null

    /**
     * The device passed back to the activity [AutomaticMeasurementsActivity].
     */
    private var device: Device? = null

    /**
     * Hold the bundle extra keys.
     */
    companion object {

        /**
         * Denotes the bluetooth device extra used by the activity / bundle / intent.
         */
        val bluetoothDeviceExtra = "BLUETOOTH_DEVICE"

        /**
         * Denotes the device extra used by the activity / bundle / intent.
         */
        val deviceExtra = "DEVICE"
    }

    /**
     * Check the permission to use the camera.
     * Extract the extras to prepare the measurement, the
     * user measurement type and the devices.
     * Build the Fotoapparat that is the main dependency to the
     * camera framework, enable the back button in the action bar
     * and show the measurement values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Put injection of graph here, before call super.onCreate().
        uiComponent = (application as AppApplication).
                appComponent.createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)

        uiComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera)
        // This is read here and set again when the request is granted. onStart and onStop both
        // branch on the same flag, so every start is paired with a stop.
        hasCameraPermission = this.hasPermission(Manifest.permission.CAMERA)
        // The activity needs extras: with no extras at all, the !! throws. The "measurement" key
        // is a literal, so it must match the key the caller uses.
        measurement = intent.extras!!.getParcelable("measurement")
        userMeasurementType = intent.extras!!.getParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)

        if (intent.hasExtra(deviceExtra))
            device = intent.extras!!.getParcelable(deviceExtra)
        if (intent.hasExtra(bluetoothDeviceExtra))
            bluetoothDevice = intent.extras!!.getParcelable(bluetoothDeviceExtra)
        if (measurement?.measurementTypeId != null) {
            measurementType = createMeasurementType(
                    measurement?.measurementTypeId!!)
            // The camera, the action bar, the click handlers and the value text are set up only
            // when the measurement has a type id. onStart and onStop use fotoapparat, so they rely
            // on this branch having run.
            setupFotoapparat()
            setupActions()
            updateMeasurementDisplay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached when the activity is destroyed, so it no longer calls back
        // into this view.
        presenter.detach()
    }

    /**
     * Build the Fotoapparat instance.
     */
    private fun setupFotoapparat() {
        val configuration = Fotoapparat.with(this).
                previewScaleType(ScaleType.CENTER_CROP).
                focusMode(Selectors.firstAvailable(
                        FocusModeSelectors.continuousFocus(),
                        FocusModeSelectors.autoFocus(),
                        FocusModeSelectors.fixed())).
                flash(Selectors.firstAvailable(
                        FlashSelectors.autoRedEye(),
                        FlashSelectors.autoFlash(),
                        FlashSelectors.torch(),
                        FlashSelectors.off())).
                cameraErrorCallback(CameraErrorCallback { showGenericError() })

        // This needs binding.cameraView, so setContentView must run before setupFotoapparat.
        fotoapparat = configuration.into(binding.cameraView).
                photoSize(SizeSelectors.biggestSize()).build()
    }

    /**
     * Add action bar native component.
     * @param menu the menu to generate action return.
     * @return always true.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_manual_measurement, menu)
        return true
    }

    /**
     * Handles the back button and the save action.
     * @param item the item corresponding to the enabled option.
     * @return whether the item was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Saving requires a photo path, which is set only after a picture is taken. Without
            // one, the error is shown and the item is reported as not handled.
            R.id.save -> when (localPhotoPath != null) {
                true -> {
                    measurement?.localPhoto = localPhotoPath
                    presenter.saveMeasurement(measurement)
                    // Once saved, tapping the photo no longer returns to the camera.
                    saved = true
                }
                false -> { showPhotoNeededError(); return false }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Show error of photo needed in case of save button, without a local photo path.
     */
    private fun showPhotoNeededError() {
        Toast.makeText(
                this,
                getString(R.string.error_photo_needed),
                Toast.LENGTH_LONG).show()
    }

    /**
     * Show the date and the value captured on the measurement.
     */
    private fun updateMeasurementDisplay() {
        binding.dateText.text =
                measurement?.measurementDate?.formatHourDayMonthTextYear()
        // Types not handled below leave the value text empty.
        var valueText = ""
        if (measurement?.measurementTypeId == MeasurementTypesEnum.TEMPERATURE.id) {
            // Temperature keeps two fraction digits, weight one. Glucose is truncated to a whole
            // number.
            valueText = measurement?.measurementValues?.
                    firstOrNull()?.value?.formatWithFractionDigits(2) +
                    measurementType?.unity
        } else if (measurement?.measurementTypeId == MeasurementTypesEnum.OXIMETRY.id) {
            // The pulse icon is shown only for the types whose text ends with a pulse value.
            binding.pulseImage.show()
            // The first value with each part id is used. For oximetry, parts 4 and 7 give values
            // like 97.6 and 72, which show as "97 <unit> 72", because toInt truncates.
            val spo2Value = measurement?.measurementValues?.
                    filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.OXIMETRY.id }?.firstOrNull()
            val pulseValue = measurement?.measurementValues?.
                    filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.PULSE.id }?.firstOrNull()
            valueText = spo2Value?.value?.toInt().toString() + " " +
                    measurementType?.unity + " " + pulseValue?.value?.toInt().toString()

        } else if (measurement?.measurementTypeId == MeasurementTypesEnum.BLOOD_PRESSURE.id) {
            binding.pulseImage.show()
            val systolicValue = measurement?.measurementValues?.
                    filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.SYSTOLIC_PRESSURE.id }?.firstOrNull()
            val diastolicValue = measurement?.measurementValues?.
                    filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.DIASTOLIC_PRESSURE.id }?.firstOrNull()
            val pulseValue = measurement?.measurementValues?.
                    filter { it.measurementTypePartsId == MeasurementTypesPartsEnum.PULSE.id }?.firstOrNull()
            // For blood pressure, parts 5, 6 and 7 are joined. For example, 120.7, 80 and 72 show
            // as "120/80 72", with no unit.
            valueText = systolicValue?.value?.toInt().toString() + "/" +
                    diastolicValue?.value?.toInt().toString() + " " +
                    pulseValue?.value?.toInt().toString()

        } else if (measurement?.measurementTypeId == MeasurementTypesEnum.WEIGHT_BALANCE.id) {
            valueText = measurement?.measurementValues?.
                    firstOrNull()?.value?.formatWithFractionDigits(1) + measurementType?.unity
        } else if (measurement?.measurementTypeId == MeasurementTypesEnum.GLUCOSE.id) {
            valueText = measurement?.measurementValues?.
                    firstOrNull()?.value?.toInt().toString() + measurementType?.unity
        }
        binding.valueText.text = valueText
    }

    /**
     * Enables the action bar, the button on the interface, to see the picture,
     * and to back to the camera screen.
     */
    private fun setupActions() {
        this.setSupportActionBar(binding.toolbar.toolbar)
        val actionBar = this.supportActionBar
        // The title is the "add" string followed by the measurement type title, for example "Add
        // Temperature".
        actionBar?.title = "${getString(R.string.add)} ${measurementType?.title}"
        actionBar?.setDisplayHomeAsUpEnabled(true)

        binding.takePictureImage.setOnClickListener({
            // The path is recorded right after the file is created, so save becomes possible as
            // soon as a picture is taken. The bitmap preview arrives later through the callback.
            photoResult = fotoapparat.takePicture()
            binding.cameraViewLayout.hide()
            binding.topLayout.fadeIn()
            binding.loadingFirst.loadingView.show()
            val localPhotoFile = createImageFile(this)
            localPhotoPath = localPhotoFile.absolutePath
            photoResult?.saveToFile(localPhotoFile)
            photoResult?.toBitmap()?.whenAvailable({ bitmapPhoto ->
                binding.photoMeasurementImage.setImageBitmap(
                        bitmapPhoto.bitmap)
                // The image view is rotated opposite to the reported rotation to undo it. For
                // example, 90 degrees becomes -90.
                binding.photoMeasurementImage.setRotation(
                        -bitmapPhoto.rotationDegrees.toFloat())
                // The loading view is hidden only when the bitmap is ready, so it stays visible
                // until then.
                binding.loadingFirst.loadingView.hide()
            })
        })

        binding.photoMeasurementImage.setOnClickListener({
            // Going back to the camera is blocked after save, so the saved photo stays on screen.
            if (!saved) {
                binding.cameraViewLayout.show()
                binding.topLayout.fadeOut()
            }
        })
    }

    /**
     * Starts the camera, or requests the permission to use it.
     */
    override fun onStart() {
        super.onStart()
        if (!hasCameraPermission)
            requestCameraPermission()
        else
            fotoapparat.start()
    }

    /**
     * Stops the fotoapparat camera.
     */
    override fun onStop() {
        super.onStop()
        if (hasCameraPermission)
            fotoapparat.stop()
    }

    /**
     * Requests the camera permission, unless it is granted or
     * a rationale should be shown.
     */
    private fun requestCameraPermission() {
        // No request is made when a rationale should be shown.
        if (!hasPermission(Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.CAMERA))
            // This request code must match the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA), 7890)
    }

    /**
     * Finishes the activity when the camera permission is denied, and starts the camera when it
     * is granted.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults is ignored, so an interrupted request does not finish the
        // activity. Only an explicit denial does.
        if (requestCode == 7890 && grantResults.size > 0 &&
                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish()
        } else if (requestCode == 7890 && grantResults.size > 0) {
            hasCameraPermission = true
            fotoapparat.start()
        }
    }

    /**
     * Handles the click in back button in the view. If the photo is
     * shown, the camera view is shown again and the default action is
     * avoided. Otherwise the default back action is called.
     */
    override fun onBackPressed() {
        // While the photo layout is showing, back returns to the camera instead of leaving the
        // screen. The home button goes through here too.
        when (binding.topLayout.isShown) {
            true -> {
                binding.cameraViewLayout.show()
                binding.topLayout.hide()
            }
            false -> super.onBackPressed()
        }
    }

    /**
     * Shows message indicating that the photo was saved, and
     * redirects the intent to the automatic measurement's detail
     * activity [AutomaticMeasurementsActivity].
     */
    override fun showPhotoSaved() {
        Toast.makeText(
                this,
                getString(R.string.msg_manual_meansurement_saved),
                Toast.LENGTH_LONG).show()
        val mainActivityIntent = Intent(
                this, AutomaticMeasurementsActivity::class.java)
        val bundle = Bundle()
        // The keys come from AutomaticMeasurementsActivity, not from this class's companion.
        bundle.putParcelable( AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
        mainActivityIntent.putExtras(bundle)

        // Each extra goes in its own bundle. putExtras merges them into the intent, and null
        // devices are still added under their keys.
        val bluetoothDeviceBundle = Bundle()
        bluetoothDeviceBundle.putParcelable(
                AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY, bluetoothDevice)
        mainActivityIntent.putExtras(bluetoothDeviceBundle)

        val deviceBundle = Bundle()
        deviceBundle.putParcelable(
                AutomaticMeasurementsActivity.DEVICE_KEY, device)
        mainActivityIntent.putExtras(deviceBundle)
        mainActivityIntent.putExtra( AutomaticMeasurementsActivity.IS_AUTOMATIC_MEASUREMENT_KEY, false)

        // The clear-top flag is applied before the activity is started.
        mainActivityIntent.withClearTopFlag()
        // This request code must match the one checked in onActivityResult. A cancelled result
        // from that screen finishes this one too.
        startActivityForResult(mainActivityIntent, 9089)
    }

    /**
     * Enable or disable the visibility of the progress indicator.
     * @param show the flag that indicates whether to show or not the element.
     */
    override fun setLoadingVisible(show: Boolean) {
        when (show) {
            true -> binding.loadingSecond.loadingView.show()
            false -> binding.loadingSecond.loadingView.hide()
        }
    }

    /**
     * Finishes the activity when the [AutomaticMeasurementsActivity]
     * started from here is canceled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_CANCELED && requestCode == 9089)
            finish()
    }

    /**
     * Display a generic error message, e.g. when the camera fails.
     */
    override fun showGenericError() {
        this.showSnackbar(binding.root, this.getString(R.string.error_generic))
    }

    /**
     * Display an error message on UI when something goes wrong with the network.
     */
    override fun showNetworkError() {
        this.showSnackbar(binding.root, this.getString(R.string.error_network))
    }
}
