/*
 * Shows a full-screen waiting dialog while a Bluetooth reading is awaited, with a ripple animation
 * and a title chosen by measurement type. Callers set measurementTypeId and cancelCallback before
 * the view is created, because onCreateView reads the id only once. The cancel button and the back
 * key both go to cancelCallback instead of dismissing the dialog, so closing it is left to the
 * caller. setMessage updates the info line later, once the dialog exists.
 */
package br.com.normevia.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import br.com.normevia.R
import br.com.normevia.data.remote.model.MeasurementTypesEnum
import com.skyfishjy.library.RippleBackground

class DialogBluetooth : DialogFragment() {

    var measurementTypeId: Int? = null
    var cancelCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        // Returning true consumes the back key, so the dialog does not close by itself, and with
        // no cancelCallback set, back does nothing.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                cancelCallback?.invoke()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // A match-parent size and a transparent window background let the inflated layout fill
            // the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.dialog_bluetooth, container, false)

        val ripple = view?.findViewById<RippleBackground>(R.id.ripple)
        ripple?.startRippleAnimation()

        val cancel = view?.findViewById<Button>(R.id.btn_cancel)
        cancel?.setOnClickListener {
            cancelCallback?.invoke()
        }

        measurementTypeId?.let {
            val textTitle = view?.findViewById<TextView>(R.id.text_title)
            // An id that matches none of the five enum entries leaves the layout's default title
            // in place.
            when (it) {
                MeasurementTypesEnum.BLOOD_PRESSURE.id -> textTitle?.text = getString(R.string.msg_info_wait_bluetooth_blood_pressure)
                MeasurementTypesEnum.GLUCOSE.id -> textTitle?.text = getString(R.string.msg_info_wait_bluetooth_glucose)
                MeasurementTypesEnum.OXIMETRY.id -> textTitle?.text = getString(R.string.msg_info_wait_bluetooth_oximetry)
                MeasurementTypesEnum.TEMPERATURE.id -> textTitle?.text = getString(R.string.msg_info_wait_bluetooth_temperature)
                MeasurementTypesEnum.WEIGHT_BALANCE.id -> textTitle?.text = getString(R.string.msg_info_wait_bluetooth_weight_balance)
            }
        }

        return view
    }

    fun setMessage(message: CharSequence) {
        // Searches the dialog's window, so before the dialog is created, dialog is null and the
        // message is dropped.
        val textInfo = dialog?.findViewById<TextView>(R.id.text_info)
        textInfo?.text = message
    }
}
