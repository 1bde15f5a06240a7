/*
 * The last wizard step, which asks for the highest temperature and saves the alert. onCreate
 * builds a UiComponent with this fragment as the view, injects the presenter and the event bus,
 * then keeps each UserMeasurementType the bus emits; onDestroy undoes both. Complete fills the
 * host's alert with the maximum and the latest type id and hands it to the presenter, which calls
 * back showProgress and then showAlertAdded.
 */
package br.com.normevia.ui.addalerts

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.local.model.Alert
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import montreal.databinding.FragmentAlerts2Binding
import rx.Subscription
import rx.subjects.Subject
import javax.inject.Inject

/**
 * Last step: the alert's maximum temperature. Completing it saves the alert for the measurement
 * type last published on the event bus.
 */
class AddAlertFragment2 : Fragment(), AddAlertContract.View, BlockingStep {

    lateinit var uiComponent: UiComponent
    lateinit var binding: FragmentAlerts2Binding

    @Inject
    lateinit var presenter: AddAlertContract.Presenter

    @Inject
    lateinit var userMeasurmentEventBus: Subject<UserMeasurementType, UserMeasurementType>

    /**
     * Null until the bus emits; if it never does, the alert is saved with a null
     * measurementTypeId.
     */
    private var userMeasurementType: UserMeasurementType? = null
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        uiComponent = (activity.application as AppApplication)
                .appComponent
                .createUiComponent(PresenterModule(this))
        // Injection runs before super.onCreate and the subscription, so the presenter and the bus
        // are set when first used.
        uiComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Each emission replaces the stored type, so the most recent one is used on Complete.
        subscription = userMeasurmentEventBus.subscribe { userMeasurementType = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the bus from writing into a destroyed fragment; detach then cuts the presenter's
        // link to this view.
        subscription?.unsubscribe()
        presenter.detach()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alerts_2, container, false)
        return binding.root
    }

    override fun verifyStep(): VerificationError? {
        if (binding.txtAlertMax.text.toString().toDoubleOrNull() == null) {
            return VerificationError(getString(R.string.type_all_fields))
        }
        return null
    }

    override fun onError(error: VerificationError) {
        binding.txtAlertMax.error = error.errorMessage
    }

    override fun onSelected() {
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
        val alert = (activity as AddAlertActivity).alert
        alert.max = binding.txtAlertMax.text.toString().toDouble()
        alert.measurementTypeId = userMeasurementType?.measurementTypeId
        presenter.saveAlert(alert)
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback?.goToPrevStep()
    }

    override fun showProgress() {
        // Disabling the field stops edits to the maximum while the save runs.
        binding.txtAlertMax.isEnabled = false
    }

    override fun showAlertAdded(alert: Alert) {
        // Ends the whole wizard, not just this step.
        activity.finish()
    }
}
