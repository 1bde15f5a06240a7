/*
 * Hosts the two-step add-alert wizard. onCreate sets the layout, makes the included toolbar the
 * action bar with an up arrow, and gives the included StepperLayout an adapter that builds the two
 * step fragments. Both steps write into this activity's single alert object by casting their
 * activity, so they only work inside this host. The second step finishes the activity once the
 * save succeeds.
 */
package br.com.normevia.ui.addalerts

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import br.com.normevia.R
import br.com.normevia.data.local.model.Alert
import com.stepstone.stepper.Step
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import com.stepstone.stepper.viewmodel.StepViewModel
import montreal.databinding.ActivityAlertsBinding

/**
 * Adds a temperature alert in two steps: the minimum (AddAlertFragment1), then the maximum
 * (AddAlertFragment2), which saves it. The measurement type comes from the event bus.
 */
class AddAlertActivity : AppCompatActivity() {

    lateinit var binding: ActivityAlertsBinding
    /**
     * Assigned once in onCreate and read-only from outside; touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stepper: StepperLayout
        private set

    /**
     * Filled by the steps: the first sets min, the second max and the measurement type.
     */
    val alert = Alert()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alerts)
        // binding.toolbar is the binding of an included layout, so its root is cast to the Toolbar
        // view.
        setSupportActionBar(binding.toolbar.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.lbl_alerts)
        stepper = binding.stepper.stepperLayout
        stepper.adapter = AlertStepperAdapter(supportFragmentManager, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves exactly like the back key.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private class AlertStepperAdapter(fm: FragmentManager, context: Context) : AbstractFragmentStepAdapter(fm, context) {

        override fun createStep(position: Int): Step {
            // Only positions 0 and 1 exist, matching getCount; anything else throws.
            return when (position) {
                0 -> AddAlertFragment1()
                1 -> AddAlertFragment2()
                else -> throw IllegalArgumentException("Unsupported position: $position")
            }
        }

        override fun getCount(): Int = 2

        override fun getViewModel(position: Int): StepViewModel {
            // Position is ignored: every step gets the same Next and Back labels.
            return StepViewModel.Builder(context)
                    .setNextButtonLabel(context.getString(R.string.stepper_next_label))
                    .setBackButtonLabel(context.getString(R.string.stepper_back_label))
                    .create()
        }
    }
}
