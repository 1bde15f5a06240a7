/*
 * The first register step: it asks for a name and publishes it on the shared User bus for later
 * steps. Creation injects the bus, and view setup shows the register action bar and links the
 * keyboard's Done key to the stepper. The stepper calls verifyStep to reject blank input, shows
 * errors through onError, and on Next sends a new User holding only the name before moving on.
 */
package br.com.normevia.ui.register.name

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.BaseView
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.register.RegisterActivity
import br.com.normevia.ui.register.RegisterContract
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import montreal.databinding.FragmentRegisterNameBinding
import rx.Subscription
import rx.subjects.Subject
import javax.inject.Inject

class NameFragment : Fragment(), BaseView, RegisterContract.View, BlockingStep {

    lateinit var uiComponent: UiComponent
    lateinit var binding: FragmentRegisterNameBinding

    private var subscription: Subscription? = null

    /**
     * Shared User stream that GenderFragment listens to; this fragment only publishes to it.
     */
    @Inject
    lateinit var rxUiEventBus: Subject<User, User>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before onCreateView, which is the first code to use the injected
        // fields.
        uiComponent = (context?: activity)
                .applicationContext
                .let { it as AppApplication }
                .appComponent.createUiComponent(PresenterModule(this))
        uiComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_name, container, false)

        val view = binding.root

        setupActionBar()

        setupImeAction()


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }


    fun setupImeAction() {
        binding.nameInput.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                // Done calls proceed() on the stepper, which goes through verifyStep and
                // onNextClicked just as the Next button does.
                EditorInfo.IME_ACTION_DONE -> {
                    (activity as RegisterActivity).stepper.proceed()
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling for
            // it still runs.
            false
        }
    }

    private fun setupActionBar() {
        // Assumes the host is a RegisterActivity, which also supplies the stepper used by the Done
        // key.
        val activity: AppCompatActivity = activity as RegisterActivity
        val ab: ActionBar? = activity.supportActionBar
        ab?.show()
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.title = getString(R.string.register_title)
        // The close icon replaces the usual up arrow on this first step.
        ab?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }

    override fun onSelected() {
    }

    override fun onError(error: VerificationError) {
        // Shows the message returned by verifyStep on the input field.
        binding.nameInput.error = error.errorMessage
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
    }

    override fun verifyStep(): VerificationError? {
        // The name is trimmed only for this check: "   " fails, but " x " passes.
        if (binding.nameInput.text.trim().isEmpty()) {
            return VerificationError(getString(R.string.err_invalid_name))
        }
        return null
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        val name = binding.nameInput.text.toString()
        // Publishes the untrimmed text; the User carries only the name, and GenderFragment adds
        // the gender later.
        rxUiEventBus.onNext(User(name = name))
        callback?.goToNextStep()
    }



}
