/*
 * Context, BluetoothAdapter and Intent extensions for connectivity checks, permission and
 * Bluetooth prompts, snackbars and building measurement models. Each permission helper first shows
 * an explanatory dialog and only asks Android for the permission when that dialog is dismissed, so
 * the system prompt follows the explanation. requestLocationAndBluetooth chains the location
 * prompt with enableBluetooth, whose request code comes from the private bluetoothRequestCode read
 * through getBluetoothRequestCode. createMeasurementType builds a MeasurementType per type id and
 * calls createMeasurementPart for each of its parts, taking names from string resources.
 */
package br.com.normevia.util.extensions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View

import br.com.normevia.R
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.MeasurementTypePart
import br.com.normevia.data.remote.model.MeasurementTypesEnum
import br.com.normevia.devices.MeasurementTypesPartsEnum
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper
import br.com.normevia.util.exceptions.BluetoothException

/**
 * A network that is still connecting counts as available, and with no active network the result is
 * false.
 */
fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting
}

/**
 * getDefaultAdapter returns null on hardware without Bluetooth, and then only the location prompt
 * runs. The location dialog does not block, so the Bluetooth enable request starts right away
 * rather than after the permission answer.
 */
fun Context.requestLocationAndBluetooth(activity: Activity, listener: DialogInterface.OnClickListener? = null) {
    requestLocationPermission(activity, listener)
    BluetoothAdapter.getDefaultAdapter()?.apply {
        if (isBluetoothAvailable())
            enableBluetooth(activity)
    }
}

/**
 * Runtime permissions exist only from API 23, so older versions do nothing here, and when coarse
 * location is already granted no dialog appears. Pressing OK runs listener and then dismisses the
 * dialog. Any dismissal, by OK or by back, fires the request with
 * BluetoothLeHelper.locationPermissionRequestCode, which onRequestPermissionsResult must match.
 */
fun Context.requestLocationPermission(activity: Activity, listener: DialogInterface.OnClickListener? = null) {
    if (Build.VERSION.SDK_INT >= 23) {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            builder.setTitle("Este app precisa da sua atenção!")
            builder.setMessage("Por favor, forneça as permissões de localização para que seu dispositivo possa ser detectado. Será necessário ativar seu GPS.")
            builder.setPositiveButton(android.R.string.ok, listener)
            builder.setOnDismissListener {
                ActivityCompat.requestPermissions(activity,
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                        BluetoothLeHelper.locationPermissionRequestCode)
            }
            builder.show()
        }
    }
}

/**
 * Follows the same dialog-then-request flow as requestLocationPermission, but with no API-level
 * check. The request code 7890 is local, so a result handler has to repeat that literal to
 * recognise the answer.
 */
fun Context.requestCameraPermission(activity: Activity, listener: DialogInterface.OnClickListener? = null) {
    val CAMERA_PERMISSION = 7890
    if (!activity.hasPermission(Manifest.permission.CAMERA)) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("Este app precisa da sua atenção!")
        builder.setMessage("Por favor, forneça a permissão de acesso a câmera para o funcionamento do App.")
        builder.setPositiveButton(android.R.string.ok, listener)
        builder.setOnDismissListener {
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.CAMERA),
                    CAMERA_PERMISSION)
        }
        builder.show()
    }
}

/**
 * If any one of the three permissions is missing, all three are requested together under code
 * 7592. For example, camera granted but storage denied still lists camera in the request.
 */
fun Context.requestCameraAndGalleryPermission(activity: Activity, listener: DialogInterface.OnClickListener? = null) {
    val CAMERA_PERMISSION_AND_GALLERY = 7592
    if (!activity.hasPermission(Manifest.permission.CAMERA)
            || !activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            || !activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("Este app precisa da sua atenção!")
        builder.setMessage("Por favor, forneça a permissão de acesso a câmera e galeria para o funcionamento do App.")
        builder.setPositiveButton(android.R.string.ok, listener)
        builder.setOnDismissListener {
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    CAMERA_PERMISSION_AND_GALLERY)
        }
        builder.show()
    }
}

/**
 * Both checks ignore the receiver and look at the default adapter, so they only tell whether the
 * device has Bluetooth hardware.
 */
fun BluetoothAdapter.isBluetoothAvailable(): Boolean = BluetoothAdapter.getDefaultAdapter() != null
fun BluetoothAdapter.isBluetoothMissing(): Boolean = BluetoothAdapter.getDefaultAdapter() == null
/**
 * Reads the default adapter again rather than using the receiver. When the adapter exists but is
 * off, the system enable dialog starts with bluetoothRequestCode and its answer reaches the
 * activity's onActivityResult. When it is already on, nothing happens.
 */
fun BluetoothAdapter.enableBluetooth(activity: Activity) {
    val bt = BluetoothAdapter.getDefaultAdapter()
    if (bt.isBluetoothMissing())
        throw BluetoothException("Bluetooth not available for this btDevice.")
    if (bt.isBluetoothAvailable() && !bt.isEnabled) {
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), bluetoothRequestCode)
    } else if (!bt.isBluetoothAvailable() || !bt.isEnabled)
        throw BluetoothException("Bluetooth is not enabled.")
}

// Request code used when asking the user to enable Bluetooth
private var bluetoothRequestCode = 99
/**
 * Gives read-only access to the Bluetooth request code so an activity can match it in
 * onActivityResult.
 */
fun getBluetoothRequestCode() = bluetoothRequestCode

/**
 * Both flag helpers change and return the same Intent, so calls can be chained.
 */
fun Intent.withClearTopFlag() : Intent {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return this
}
fun Intent.withNewTaskFlags() : Intent {
    // CLEAR_TASK only takes effect together with NEW_TASK, and together they finish the task the
    // activity would join and start the activity as the new root.
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    return this
}

/**
 * Checks the app's own grant state, and the camera helpers call it with the Activity as receiver.
 */
fun Context.hasPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.showSnackbar(
        lytRoot: View,
        message: CharSequence,
        actionText: CharSequence? = null,
        action: (() -> Unit)? = null,
        duration: Int = Snackbar.LENGTH_LONG): Snackbar {

    val snackbar = Snackbar.make(lytRoot, message, duration)
    // An action button is added only when action is non-null, and actionText on its own is
    // ignored. A null actionText falls back to the try_again string. The Snackbar is returned
    // already shown, so callers can dismiss it or add callbacks.
    if (action != null) snackbar.setAction(actionText ?: getString(R.string.try_again), { action() })
    snackbar.show()
    return snackbar
}

/**
 * Branches are checked in order, and the first part id that matches decides the label resource,
 * while measurementTypeId is copied in unchanged. For example, PULSE.id with type 5 gives a part
 * named by lbl_pulse with type 5, and an id matching no branch gives a null name.
 */
fun Context.createMeasurementPart(id: Int, measurementTypeId: Int): MeasurementTypePart {
    return when {
        id == MeasurementTypesPartsEnum.WEIGHT.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_title_weight))
        id == MeasurementTypesPartsEnum.BMI.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_weight))
        id == MeasurementTypesPartsEnum.TEMPERATURE.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_temperature))
        id == MeasurementTypesPartsEnum.OXIMETRY.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_title_oximetry))
        id == MeasurementTypesPartsEnum.PULSE.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_pulse))
        id == MeasurementTypesPartsEnum.SYSTOLIC_PRESSURE.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_systolic))
        id == MeasurementTypesPartsEnum.DIASTOLIC_PRESSURE.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_diaslotic))
        id == MeasurementTypesPartsEnum.BLOOD_GLUCOSE.id ->
            MeasurementTypePart(id, measurementTypeId, getString(R.string.lbl_glicose))
        else ->
            MeasurementTypePart(id, measurementTypeId, null)
    }
}

/**
 * An unknown type id yields a type where every field except id is null.
 */
fun Context.createMeasurementType(id: Int): MeasurementType {
    // Each known id yields a type with its parts, icon, device identifier string, display format,
    // unit and texts. Every part is created with this same id as its measurementTypeId, so the
    // parts point back to the type that holds them.
    return when {
        id == MeasurementTypesEnum.CONTINUOUS_TEMP.getId() ->
            MeasurementType(
                    measurementTypeId = id,
                    name = getString(R.string.lbl_continuous_temp),
                    measurementTypeParts = listOf(createMeasurementPart(MeasurementTypesPartsEnum.TEMPERATURE.id, id)),
                    icon = R.drawable.ic_continuous_temp,
                    deviceIdentify = "1035",
                    dataFormat = "-- °C",
                    unity = "°C",
                    title = getString(R.string.lbl_title_continuous_temp),
                    description = getString(R.string.lbl_description_continuous_temp)
            )
        id == MeasurementTypesEnum.TEMPERATURE.getId() ->
            MeasurementType(
                    measurementTypeId = id,
                    name = getString(R.string.lbl_termo),
                    measurementTypeParts = listOf(createMeasurementPart(MeasurementTypesPartsEnum.TEMPERATURE.id, id)),
                    icon = R.drawable.ic_temper,
                    deviceIdentify = "1261",
                    dataFormat = "-- °C",
                    unity = "°C",
                    title = getString(R.string.lbl_title_temperature),
                    description = getString(R.string.lbl_description_temperature)
            )
        // Builds three parts in this order: systolic, diastolic, then pulse. unity is null for
        // this type.
        id == MeasurementTypesEnum.BLOOD_PRESSURE.getId() ->
            MeasurementType(
                    measurementTypeId = id,
                    name = getString(R.string.lbl_blood_pressure),
                    measurementTypeParts = listOf(
                            createMeasurementPart(MeasurementTypesPartsEnum.SYSTOLIC_PRESSURE.id, id),
                            createMeasurementPart(MeasurementTypesPartsEnum.DIASTOLIC_PRESSURE.id, id),
                            createMeasurementPart(MeasurementTypesPartsEnum.PULSE.id, id)
                    ),
                    icon = R.drawable.ic_blood_pressure,
                    deviceIdentify = "3140,3128",
                    dataFormat = "--/-- --",
                    unity = null,
                    title = getString(R.string.lbl_title_blood_pressure),
                    description = getString(R.string.lbl_description_blood_pressure)
            )
        id == MeasurementTypesEnum.GLUCOSE.getId() ->
            MeasurementType(
                    measurementTypeId = id,
                    name = getString(R.string.lbl_glicose),
                    measurementTypeParts = listOf(createMeasurementPart(MeasurementTypesPartsEnum.BLOOD_GLUCOSE.id, id)),
                    icon = R.drawable.ic_blood_glucose,
                    deviceIdentify = "Accu-Chek",
                    dataFormat = "-- md/dL",
                    unity = "mg/dL",
                    title = getString(R.string.lbl_title_glucose),
                    description = getString(R.string.lbl_description_glucose)
            )
        // Oximetry carries two parts, oximetry then pulse, and sets unity to the percent sign.
        id == MeasurementTypesEnum.OXIMETRY.getId() ->
            MeasurementType(
                    measurementTypeId = id,
                    name = getString(R.string.lbl_oximetry),
                    measurementTypeParts = listOf(
                            createMeasurementPart(MeasurementTypesPartsEnum.OXIMETRY.id, id),
                            createMeasurementPart(MeasurementTypesPartsEnum.PULSE.id, id)
                    ),
                    icon = R.drawable.ic_oximetry,
                    deviceIdentify = "8255",
                    dataFormat = "--% --",
                    unity = "%",
                    title = getString(R.string.lbl_title_oximetry),
                    description = getString(R.string.lbl_description_oximetry)
            )
        id == MeasurementTypesEnum.WEIGHT_BALANCE.getId() ->
            MeasurementType(
                    measurementTypeId = id,
                    name = getString(R.string.lbl_weight),
                    measurementTypeParts = listOf(createMeasurementPart(MeasurementTypesPartsEnum.WEIGHT.id, id)),
                    icon = R.drawable.ic_weight,
                    deviceIdentify = "2555",
                    dataFormat = "-- kg",
                    unity = "kg",
                    title = getString(R.string.lbl_title_weight),
                    description = getString(R.string.lbl_description_weight)
            )
        else -> MeasurementType(id, null, null, null, null, null, null, null, null)
    }
}
