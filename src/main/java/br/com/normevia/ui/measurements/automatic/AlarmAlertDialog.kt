/*
 * Shows a temperature alarm as a dialog fragment with no title bar. newInstance stores the
 * temperature and the isMin flag in the arguments bundle, and onCreate reads them back.
 * onViewCreated then fills the bound layout: silver text with the "mínima"/"abaixo" wording when
 * isMin is true, and rose-pink text with "máxima"/"acima" otherwise. The close button removes and
 * dismisses the fragment, then emits true on the alarm event bus.
 */
package br.com.normevia.ui.measurements.automatic

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import br.com.normevia.R
import br.com.normevia.bus.getAlarmEventBus
import br.com.normevia.util.extensions.formatWithFractionDigits
import montreal.databinding.DialogAlertBinding

class AlarmAlertDialog : DialogFragment() {

    private var temperature: Double? = 0.0
    private var isMin = false

    lateinit var binding: DialogAlertBinding

    companion object {
        /**
         * Both keys are used when newInstance writes the arguments and when onCreate reads them
         * back, so the two sides stay in step.
         */
        fun getTemperatureKey() = this.temperatureKey
        fun getIsMinKey() = this.isMinKey

        private var temperatureKey = "TEMPERATRURE"
        private var isMinKey = "IS_MIN"

        fun newInstance(temperature: Double, isMin: Boolean): AlarmAlertDialog {
            val alarmAlertDialog = AlarmAlertDialog()

            val args = Bundle()
            args.putDouble(getTemperatureKey(), temperature)
            args.putBoolean(getIsMinKey(), isMin)
            alarmAlertDialog.arguments = args

            return alarmAlertDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the fragment was not built through newInstance, arguments is null and this line
        // throws.
        temperature = arguments.getDouble(getTemperatureKey())
        isMin = arguments.getBoolean(getIsMinKey())
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Data binding is used so onViewCreated can reach the views through binding; attachToRoot
        // is false because the fragment manager attaches the root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_alert, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is set on the dialog, and that happens
        // only after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These start with the minimum wording, and the else branch replaces both with the maximum
        // wording.
        var type = "mínima"
        var typeMsg = "abaixo"

        if (isMin) {
            binding.alertMessageText.setTextColor(ContextCompat.getColor(activity, R.color.silver))
            binding.temperatureText.setTextColor(ContextCompat.getColor(activity, R.color.silver))
        } else {
            type = "máxima"
            typeMsg = "acima"
            binding.alertMessageText.setTextColor(ContextCompat.getColor(activity, R.color.rosePink))
            binding.temperatureText.setTextColor(ContextCompat.getColor(activity, R.color.rosePink))
        }

        binding.temperatureText.text = "${temperature?.formatWithFractionDigits(2)}°C"
        // typeMsg fills the first placeholder and type the second, so msg_alerting_temperature
        // must expect the direction word before the min/max word.
        binding.alertMessageText.text = String.format(getString(R.string.msg_alerting_temperature), typeMsg, type)

        binding.closeButton.setOnClickListener {
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            ft.remove(this).commit()
            dismiss()

            // Flag to indicate the alert is closed
            getAlarmEventBus().onNext(true)
        }
    }

}
