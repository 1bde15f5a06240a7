/*
 * Shows a guide screen for one kind of measurement and lets the user go either to manual entry or
 * to a Bluetooth device search. The measurement type is read from the launching intent's extras.
 * onCreate builds and injects the UI component, binds the layout with this activity as its
 * syncActivity variable, and then sets the title, icon and messages for that type. It then asks
 * for location and Bluetooth. The type is kept in measurementType and passed on, under the same
 * extras key, to whichever screen is started next.
 */
package br.com.normevia.ui.syncdevice

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.MeasurementTypesEnum
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity
import br.com.normevia.ui.measurements.manual.ManualMeasurementsActivity
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity
import br.com.normevia.util.extensions.makeInvisible
import br.com.normevia.util.extensions.requestLocationAndBluetooth
import br.com.normevia.util.extensions.setImageResource
import montreal.databinding.ActivityHowToCollectMeasurementsBinding

class WizardActivity : AppCompatActivity(), WizardContract.View {

    /**
     * Set in onCreate before applyMeasurementType writes into its views, so it must not be read
     * earlier.
     */
    lateinit var binding: ActivityHowToCollectMeasurementsBinding
    lateinit var uiComponent: UiComponent
    /**
     * Stays null if the extras hold no parcelable under the key. In that case no branch of
     * applyMeasurementType matches and startManualMeasurements does nothing.
     */
    private var measurementType: UserMeasurementType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created from the application-wide component with a PresenterModule bound to this view,
        // before super.onCreate. Injection happens only after super.onCreate returns.
        uiComponent = (application as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_how_to_collect_measurements)
        // Passes this activity to the layout as its syncActivity variable.
        binding.setSyncActivity(this)

        val bundle = intent.extras
        // The same key is used again in both navigation methods, so the next screen reads the type
        // exactly as it arrived here.
        measurementType = bundle.getParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY)
        // Must run after setContentView, because it writes into binding views and uses
        // binding.toolbar as the action bar.
        applyMeasurementType()
        requestLocationAndBluetooth(this)
    }

    private fun applyMeasurementType() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A null measurementType gives a null id, which equals none of the enum ids below.
        val type = measurementType?.measurementTypeId

        // Each branch sets the toolbar title, icon and both messages for one type. An id matching
        // no branch leaves the layout's own defaults in place.
        if (type == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {
            supportActionBar?.title = getString(R.string.lbl_continuous_temp)
            binding.measurementIcon.setImageResource(R.drawable.ic_continuous_temp)
            binding.firstMessage.text = getString(R.string.msg_no_data_continuous_temp)
            binding.secondaryMessage.text = getString(R.string.msg_question_continuous_temp)
        } else if (type == MeasurementTypesEnum.BLOOD_PRESSURE.id) {
            supportActionBar?.title = getString(R.string.lbl_blood_pressure)
            binding.measurementIcon.setImageResource(R.drawable.ic_blood_pressure)
            binding.firstMessage.text = getString(R.string.msg_no_data_blood_pressure)
            binding.secondaryMessage.text = getString(R.string.msg_question_blood_pressure)
        } else if (type == MeasurementTypesEnum.GLUCOSE.id) {
            supportActionBar?.title = getString(R.string.lbl_glicose)
            binding.measurementIcon.setImageResource(R.drawable.ic_blood_glucose)
            binding.firstMessage.text = getString(R.string.msg_no_data_blood_glucose)
            binding.secondaryMessage.text = getString(R.string.msg_question_blood_glucose)
        } else if (type == MeasurementTypesEnum.OXIMETRY.id) {
            supportActionBar?.title = getString(R.string.lbl_oximetry)
            binding.measurementIcon.setImageResource(R.drawable.ic_oximetry)
            binding.firstMessage.text = getString(R.string.msg_no_data_oximetry)
            binding.secondaryMessage.text = getString(R.string.msg_question_oximetry)
        } else if (type == MeasurementTypesEnum.TEMPERATURE.id) {
            supportActionBar?.title = getString(R.string.lbl_temperature)
            binding.measurementIcon.setImageResource(R.drawable.ic_temper)
            binding.firstMessage.text = getString(R.string.msg_no_data_temp)
            binding.secondaryMessage.text = getString(R.string.msg_question_temp)
        } else if (type == MeasurementTypesEnum.WEIGHT_BALANCE.id) {
            supportActionBar?.title = getString(R.string.lbl_weight)
            binding.measurementIcon.setImageResource(R.drawable.ic_weight)
            binding.firstMessage.text = getString(R.string.msg_no_data_weight)
            binding.secondaryMessage.text = getString(R.string.msg_question_weight)
        }
        // Runs after the chain whether or not a branch matched. It only has an effect for
        // continuous temperature.
        hideContinuousTempSection()
    }

    fun startManualMeasurements() {
        val intent = Intent(this, ManualMeasurementsActivity::class.java)
        val bundle = Bundle()
        // The elvis return leaves the method before any intent is started when no type was
        // received.
        bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, measurementType ?: return)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun startFindDevice() {
        // getDefaultAdapter returns null on hardware without Bluetooth. The comparison with true
        // below treats that the same as a disabled adapter.
        val btAdapter = (BluetoothAdapter.getDefaultAdapter())
        if (btAdapter?.isEnabled == true) {
            val intent = Intent(this, FindDeviceActivity::class.java)
            val bundle = Bundle()
            // Unlike manual entry, this path puts measurementType into the bundle even when it is
            // null.
            bundle.putParcelable(AutomaticMeasurementsActivity.USER_MEASUREMENT_TYPE_KEY, measurementType)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            Toast.makeText(this, getString(R.string.msg_need_enable_bluetooth), Toast.LENGTH_LONG)
                .show()
        }
        // Runs in both branches, so the wizard closes after showing the toast as well as after
        // starting the device search.
        finish()
    }

    private fun hideContinuousTempSection() {
        // Example: a CONTINUOUS_TEMP type gets its title and messages from the first branch, and
        // then its primary button is made invisible here.
        if (measurementType?.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {
            binding.primaryButton.makeInvisible()
        }
    }
}
