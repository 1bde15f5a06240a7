/*
 * Collects typed values for each part of a measurement type, saves them through the injected
 * presenter and then moves on to a camera screen. onCreate builds the UI component, injects the
 * presenter, reads the type and optional devices from the intent, and adds one label and input row
 * per type part. Tapping next turns every tagged input into a MeasurementValue inside a new
 * Measurement and passes it to the presenter, whose outcome arrives through showSaveSuccess or
 * showSaveError. On success the measurement, type and devices are forwarded, and a cancelled
 * result from that screen closes this one.
 */
package br.com.normevia.ui.measurements.manual

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.util.extensions.createMeasurementType
import br.com.normevia.util.extensions.loadImage
import br.com.normevia.util.extensions.requestCameraPermission
import java.util.Date
import javax.inject.Inject
import montreal.databinding.ActivityManualMeasurementBinding

class ManualMeasurementsActivity : AppCompatActivity(), ManualMeasurementsContract.View {

    @Inject
    lateinit var presenter: ManualMeasurementsContract.Presenter

    lateinit var uiComponent: UiComponent
    lateinit var binding: ActivityManualMeasurementBinding
    lateinit var measurement: Measurement

    var userMeasurementType: UserMeasurementType? = null
        private set

    private var device: Device? = null
    private var bluetoothDevice: BluetoothDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built from the application component with this activity handed to
        // PresenterModule, and injection runs before the layout is bound, so the presenter is set
        // before any click listener can fire.
        uiComponent = (application as AppApplication)
                .appComponent
                .createUiComponent(PresenterModule(this))

        super.onCreate(savedInstanceState)

        uiComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manual_measurement)

        // The intent must carry extras. The type is read with the key from
        // AutomaticMeasurementsActivity, while the two device extras use this class's own
        // companion keys.
        userMeasurementType = intent.extras.getParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)
        // Both devices are optional. They stay null when absent and are forwarded as null on
        // success.
        if (intent.hasExtra(deviceKey)) {
            device = intent.extras.getParcelable(deviceKey)
        }
        if (intent.hasExtra(bluetoothDeviceKey)) {
            bluetoothDevice = intent.extras.getParcelable(bluetoothDeviceKey)
        }
        setupViews()
        requestRequiredPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 7890 is handled. A denied first permission finishes the activity,
        // while an empty result array, as Android gives for an interrupted request, leaves it
        // open.
        if (requestCode == 7890) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up button, shown as a close icon, behaves like the back button.
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun requestRequiredPermissions() {
        requestCameraPermission(this)
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        }

        bindMeasurementType()

        binding.nextText.setOnClickListener {
            var measurementsValues: MutableList<MeasurementValue> = mutableListOf()

            // A new Measurement stamped with the current time is built on each tap. Its type id is
            // null if no type was passed.
            measurement = Measurement(
                    measurementTypeId = userMeasurementType?.measurementTypeId,
                    measurementDate = Date()
            )

            // The range includes childCount, one past the last child. getChildAt returns null
            // there and the elvis skips it.
            for (i in 0..binding.measurementsInfoLayout.childCount) {

                val currentLayout = binding.measurementsInfoLayout.getChildAt(i) ?: continue
                // Every row was inflated as a LinearLayout in bindMeasurementType. At j ==
                // childCount the child is null and matches no branch.
                parts@ for (j in 0..(currentLayout as LinearLayout).childCount){
                    var view = currentLayout.getChildAt(j)
                    when(view) {
                        is EditText -> {
                            // Only inputs tagged with a part id are read. Part-name labels are not
                            // EditTexts and fall through.
                            if(view.tag == null) {
                                continue@parts
                            }
                            // An empty field, or one with no number such as ".", is sent as -1
                            var value = -1.0
                            if(view.text.toString().isNotEmpty()) {
                                value = view.text.toString().toDoubleOrNull() ?: -1.0
                            }
                            // For example, an input tagged "3" holding "12.5" gives
                            // MeasurementValue(3, 12.5), and an empty one gives (3, -1.0).
                            measurementsValues.add(MeasurementValue(measurementTypePartsId = view.tag.toString().toInt(), value = value))
                        }

                    }
                }
            }

            // measurement is kept in a field because showSaveSuccess parcels it, so that callback
            // relies on this click having run first.
            measurement.measurementValues = measurementsValues
            presenter.saveMeasurement(measurement)
        }
    }

    private fun bindMeasurementType() {
        userMeasurementType?.run {
            // If no type is found for the id, no title, image or rows are set, so a tap sends an
            // empty value list.
            createMeasurementType(measurementTypeId)?.run {
                // For example, the add string followed by a space and the type's title.
                supportActionBar?.setTitle(getString(R.string.add) + " " + title)

                // Without an icon nothing else of the type is shown
                binding.imgMeasurement.loadImage(icon ?: return)
                binding.measurementText.text = description

                this.measurementTypeParts?.forEach { typePart ->
                    var partLayout = layoutInflater.inflate(R.layout.manual_measurement_part_item, null) as LinearLayout
                    var txtPartName = partLayout.findViewById<TextView>(R.id.txt_part_name)
                    var edtPartValue = partLayout.findViewById<EditText>(R.id.edt_part_value)

                    txtPartName.text = "${typePart.description}"
                    // The part id is stored as a string tag and read back with toInt by the
                    // next-click handler.
                    edtPartValue.tag = "${typePart.measurementTypePartId}"
                    binding.measurementsInfoLayout.addView(partLayout)
                }
            }
        }
    }

    /**
     * The user stays on this screen with their inputs intact.
     */
    override fun showSaveError() {
        Toast.makeText(this, getString(R.string.type_all_fields), Toast.LENGTH_LONG).show()
    }


    override fun showSaveSuccess() {
        val intent = Intent(this@ManualMeasurementsActivity, ManualMeasurementsCameraActivity::class.java)

        var measurementBundle = Bundle()
        // Each extra goes in its own Bundle, and putExtras merges every bundle into the intent's
        // single extras set, so all four keys arrive together.
        measurementBundle.putParcelable("measurement", measurement)
        intent.putExtras(measurementBundle)

        var measurementTypeBundle = Bundle()
        measurementTypeBundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, userMeasurementType)
        intent.putExtras(measurementTypeBundle)

        var bluetoothDeviceBundle = Bundle()
        bluetoothDeviceBundle.putParcelable(AutomaticMeasurementsActivity.BLUETOOTH_DEVICE_KEY, bluetoothDevice)
        intent.putExtras(bluetoothDeviceBundle)

        var deviceBundle = Bundle()
        deviceBundle.putParcelable(AutomaticMeasurementsActivity.DEVICE_KEY, device)
        intent.putExtras(deviceBundle)

        // 9089 is the request code matched in onActivityResult.
        startActivityForResult(intent, 9089)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled result for 9089 closes this screen. Other results leave it open.
        if (resultCode == Activity.RESULT_CANCELED){
            when(requestCode){
                9089 -> {
                    finish()
                }
            }
        }
    }

    companion object {

        /**
         * These keys are read in onCreate, while showSaveSuccess forwards the devices under
         * AutomaticMeasurementsActivity's keys.
         */
        val bluetoothDeviceKey = "BLUETOOTH_DEVICE"
        val deviceKey = "DEVICE"
    }
}
