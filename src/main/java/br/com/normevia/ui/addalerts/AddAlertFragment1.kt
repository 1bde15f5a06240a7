/*
 * The first wizard step, asking for the lowest temperature. verifyStep rejects text that does not
 * parse as a Double, onError marks the field, and onNextClicked stores the value in the host
 * activity's alert before moving forward.
 */
package br.com.normevia.ui.addalerts

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.normevia.R
import br.com.normevia.ui.BaseView
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import montreal.databinding.FragmentAlerts1Binding

/**
 * First step: the alert's minimum temperature.
 */
class AddAlertFragment1 : Fragment(), BaseView, BlockingStep {

    lateinit var binding: FragmentAlerts1Binding

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_alerts_1, container, false)
        return binding.root
    }

    override fun verifyStep(): VerificationError? {
        // Empty text, or a comma decimal such as 12,5, parses to null and fails; 12.5 passes.
        if (binding.minAlertInput.text.toString().toDoubleOrNull() == null) {
            return VerificationError(getString(R.string.type_all_fields))
        }
        return null
    }

    override fun onError(error: VerificationError) {
        binding.minAlertInput.error = error.errorMessage
    }

    override fun onSelected() {
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        (activity as AddAlertActivity).alert.min = binding.minAlertInput.text.toString().toDouble()
        callback?.goToNextStep()
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback?.goToPrevStep()
    }
}
