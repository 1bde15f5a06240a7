/*
 * Hosts registration as a stepper whose pages come from RegisterStepperAdapter, under a toolbar
 * set as the action bar. onCreate builds and injects the UI component, inflates the layout through
 * data binding, then wires the stepper and the toolbar. onDestroy detaches the presenter.
 */
package br.com.normevia.ui.register

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.widget.RegisterStepperAdapter

import com.stepstone.stepper.StepperLayout

import javax.inject.Inject

import montreal.databinding.ActivityRegisterBinding

class RegisterActivity : AppCompatActivity(), RegisterContract.View {

    @Inject lateinit var presenter: RegisterContract.Presenter
    lateinit var uiComponent: UiComponent
    lateinit var binding: ActivityRegisterBinding
    /**
     * It is assigned only in setupStepper, and the private setter lets other classes read it but
     * not replace it.
     */
    lateinit var stepper: StepperLayout
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        uiComponent = (application as AppApplication)
                .appComponent
                .createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)
        // setupStepper and setupToolbar both read from binding, so the layout must be set first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        setupStepper()
        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar's home item acts like the back button and is consumed by returning
            // true; other items get the default handling.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    private fun setupStepper() {
        stepper = binding.stepper.stepperLayout
        stepper.adapter = RegisterStepperAdapter(supportFragmentManager, this)
    }

}
