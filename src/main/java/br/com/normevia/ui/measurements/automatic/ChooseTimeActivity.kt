/*
 * Lets the user pick a measurement duration of 4, 8, 12, 16 or 24 hours and returns it to the
 * calling activity as a result. Radio button clicks update selectedHours. The confirm button then
 * either finishes with RESULT_OK, carrying that value as a Long extra, or shows a toast if nothing
 * was picked yet. Views are reached through the binding created in onCreate, which must exist
 * before initViews wires the toolbar and listeners.
 */
package br.com.normevia.ui.measurements.automatic

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import br.com.normevia.R
import montreal.databinding.ActivityChooseTimeBinding
import android.support.v7.app.AppCompatActivity

class ChooseTimeActivity : AppCompatActivity() {
    lateinit var binding: ActivityChooseTimeBinding

    /**
     * Starts at 1, below every option, so the confirm handler treats any value not above 1 as no
     * choice made.
     */
    private var selectedHours = 1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_time)
        binding.activity = this

        initViews()
    }

    /**
     * The toolbar's home button, shown with a close icon, behaves exactly like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Only a click that leaves the button checked changes the value; for example, tapping
     * radio_12hours sets selectedHours to 12, and ids outside the five options are ignored.
     */
    fun onRadioButtonClicked(view: View) {
        // Is the button now checked?
        val checked = (view as RadioButton).isChecked

        when (view.id) {
            R.id.radio_4hours ->
                if (checked) {
                    selectedHours = 4
                }

            R.id.radio_8hours ->
                if (checked) {
                    selectedHours = 8
                }

            R.id.radio_12hours ->
                if (checked) {
                    selectedHours = 12
                }

            R.id.radio_16hours ->
                if (checked) {
                    selectedHours = 16
                }

            R.id.radio_24hours ->
                if (checked) {
                    selectedHours = 24
                }

        }
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.also {
            it.title = "Escolha o tempo"
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        }

        binding.radio4hours.setOnClickListener { onRadioButtonClicked(it) }

        binding.radio8hours.setOnClickListener { onRadioButtonClicked(it) }

        binding.radio12hours.setOnClickListener { onRadioButtonClicked(it) }

        binding.radio16hours.setOnClickListener { onRadioButtonClicked(it) }

        binding.radio24hours.setOnClickListener { onRadioButtonClicked(it) }

        // Confirming after choosing 8 hours returns an intent with 8L under HOURS_CHOOSED_KEY;
        // without a choice the activity stays open.
        binding.confirmButton.setOnClickListener {
            if (selectedHours > 1) {
                val returnIntent = Intent().apply { putExtra(AutomaticMeasurementsActivity.HOURS_CHOOSED_KEY, selectedHours) }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            } else {
                Toast.makeText(this, getString(R.string.select_time), Toast.LENGTH_LONG).show()
            }
        }
    }
}
