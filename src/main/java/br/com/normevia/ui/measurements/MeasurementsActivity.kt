/*
 * Lets the user choose which measurement types to track using six toggles, then passes the choice
 * to the presenter to save. On create it builds a UI component around a PresenterModule that holds
 * this activity as the view. It injects the presenter and shared preferences, binds the layout,
 * reads the stored user id and asks the presenter to load the user's types. Those types come back
 * through showUserMeasurementTypes, which pre-checks the matching toggles. saveMeasurementTypes is
 * reachable from the layout through the binding variable. The presenter then reports progress and
 * the outcome through the View callbacks below, and a successful save opens the dashboard.
 */
package br.com.normevia.ui.measurements

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.DataSource
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.MeasurementTypesEnum
import br.com.normevia.data.remote.model.User
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.util.extensions.createMeasurementType
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.show
import br.com.normevia.util.extensions.showSnackbar
import br.com.normevia.util.extensions.withClearTopFlag
import com.google.gson.Gson
import javax.inject.Inject
import montreal.databinding.ActivityMeasurementsBinding

class MeasurementsActivity : AppCompatActivity(), MeasurementsContract.View {
    lateinit var uiComponent: UiComponent
    lateinit var binding: ActivityMeasurementsBinding
    private lateinit var userId: String

    @Inject lateinit var presenter: MeasurementsContract.Presenter
    @Inject lateinit var sharedPrefs: DataSource.SharedPreferencesDataSource


    public override fun onCreate(savedInstanceState: Bundle?) {
        // The component receives this activity through PresenterModule, so the presenter it
        // injects sends its callbacks to this instance.
        uiComponent = (application as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_measurements)
        binding.measurementsActivity = this
        // This requires the user id to be in shared preferences already. If getString returns
        // null, the !! throws and the screen fails to start.
        userId = sharedPrefs.getString(DataSource.SharedPreferencesDataSource.Key.USER_ID)!!
        presenter.loadUserMeasurementTypes(userId)
    }

    /**
     * The onboarding flag is written before the save request starts, so it stays set even if the
     * save later fails.
     */
    fun saveMeasurementTypes() {
        presenter.setOnBoardingDone()
        if (userId == null) {
            val gson = Gson()
            val user = gson.fromJson(sharedPrefs.getString(DataSource.SharedPreferencesDataSource.Key.USER), User::class.java)
            user?.let {
                userId = it.userId!!
            }
        }
        presenter.saveMeasurementTypes(userId, getSelectedMeasurementTypes())
    }

    /**
     * Builds the list in a fixed order: weight, continuous temperature, blood pressure, glucose,
     * oximetry, temperature. A checked type is skipped when createMeasurementType returns null.
     * For example, if only weight and oximetry are checked, the list holds two items in that
     * order. If nothing is checked, an empty list is still sent.
     */
    private fun getSelectedMeasurementTypes(): List<MeasurementType> {
        val measureTypes = mutableListOf<MeasurementType>()
        if (binding.weightToggle.isChecked) {
            val type = createMeasurementType(MeasurementTypesEnum.WEIGHT_BALANCE.id)
            type?.let {
                measureTypes.add(it)
            }
        }
        if (binding.continuousTempToggle.isChecked) {
            val type = createMeasurementType(MeasurementTypesEnum.CONTINUOUS_TEMP.id)
            type?.let {
                measureTypes.add(it)
            }
        }
        if (binding.bloodPressureToggle.isChecked) {
            val type = createMeasurementType(MeasurementTypesEnum.BLOOD_PRESSURE.id)
            type?.let {
                measureTypes.add(it)
            }
        }
        if (binding.bloodGlucoseToggle.isChecked) {
            val type = createMeasurementType(MeasurementTypesEnum.GLUCOSE.id)
            type?.let {
                measureTypes.add(it)
            }
        }
        if (binding.oximetryToggle.isChecked) {
            val type = createMeasurementType(MeasurementTypesEnum.OXIMETRY.id)
            type?.let {
                measureTypes.add(it)
            }
        }
        if (binding.temperatureToggle.isChecked) {
            val type = createMeasurementType(MeasurementTypesEnum.TEMPERATURE.id)
            type?.let {
                measureTypes.add(it)
            }
        }
        return measureTypes
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter.detach() releases the presenter's subscriptions and drops its view reference,
        // so no pending result reaches this destroyed activity.
        presenter.detach()
    }

    /**
     * The presenter calls this with true before a save and with false when the save terminates, on
     * both success and error.
     */
    override fun setLoadingVisible(indicator: Boolean) {
        if (indicator) {
            binding.progressBar.show()
        } else {
            binding.progressBar.hide()
        }
    }

    /**
     * The presenter chooses this or showSaveError based on the type of the failure.
     */
    override fun showNetworkError() {
        showSnackbar(binding.lytMeasurements, getString(R.string.error_network))
    }

    /**
     * This runs only after a successful save. It starts the dashboard, and this activity does not
     * call finish here.
     */
    override fun showSaveSuccess() {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.withClearTopFlag()
        startActivity(intent)
    }

    override fun showSaveError() {
        showSnackbar(binding.lytMeasurements, getString(R.string.error_generic))
    }

    /**
     * Each item's id is compared against all six type ids, and an id that matches none of them is
     * ignored. Toggles are only ever switched on, never off, so a type missing from the list keeps
     * its layout state. Duplicates and an empty list change nothing.
     */
    override fun showUserMeasurementTypes(items: List<UserMeasurementType>) {
        for (item in items) {
            if (item.measurementTypeId == MeasurementTypesEnum.WEIGHT_BALANCE.id) {
                binding.weightToggle.isChecked = true
            }
            if (item.measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id) {
                binding.continuousTempToggle.isChecked = true
            }
            if (item.measurementTypeId == MeasurementTypesEnum.BLOOD_PRESSURE.id) {
                binding.bloodPressureToggle.isChecked = true
            }
            if (item.measurementTypeId == MeasurementTypesEnum.GLUCOSE.id) {
                binding.bloodGlucoseToggle.isChecked = true
            }
            if (item.measurementTypeId == MeasurementTypesEnum.OXIMETRY.id) {
                binding.oximetryToggle.isChecked = true
            }
            if (item.measurementTypeId == MeasurementTypesEnum.TEMPERATURE.id) {
                binding.temperatureToggle.isChecked = true
            }
        }
    }

}
