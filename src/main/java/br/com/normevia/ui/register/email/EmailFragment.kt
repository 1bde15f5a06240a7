/*
 * A stepper step that collects an e-mail address, checks it against a pattern and publishes it on
 * the shared User event bus. The bus is injected in onCreate and subscribed to in onViewCreated,
 * so the fragment keeps the last User emitted. It unsubscribes in onDestroyView. On a forward
 * move, verifyStep decides whether the step may be left, and then onNextClicked publishes a copy
 * of the held User with the e-mail set and advances. The keyboard Done action goes through the
 * activity's stepper, the same path as the Next button.
 */
package br.com.normevia.ui.register.email

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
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
import br.com.normevia.util.ValidationUtils
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import montreal.databinding.FragmentRegisterEmailBinding
import rx.Subscription
import rx.subjects.Subject
import javax.inject.Inject

class EmailFragment : Fragment(), BaseView, RegisterContract.View, BlockingStep {

    lateinit var uiComponent: UiComponent
    private var subscription: Subscription? = null
    private var user: User? = null
    lateinit var binding: FragmentRegisterEmailBinding

    @Inject
    lateinit var rxUiEventBus: Subject<User, User>

    fun setUser(user: User?) {
        this.user = user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the UI component from the application, falling back to the activity when context
        // is null; inject fills rxUiEventBus before any subscription or publish uses it.
        uiComponent = ((context ?: activity).applicationContext as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        uiComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    fun subscribeToUserEvents() {
        // Each User emitted on the bus, including the one this step publishes, replaces the held
        // user.
        subscription = rxUiEventBus.subscribe({ setUser(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No layout variable is set on this binding, and no focus is requested.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_email, container, false)
        val view = binding.root
        setupEditorActionListener()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here, against the unsubscribe in onDestroyView, gives each view one
        // subscription.
        subscribeToUserEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    fun setupEditorActionListener() {
        binding.emailInput.setOnEditorActionListener({ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                (activity as RegisterActivity).stepper.proceed()
            }
            // Returning false leaves the action unconsumed, so default keyboard handling still
            // runs.
            return@setOnEditorActionListener false
        })
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        // Going back needs no verification.
        callback?.goToPrevStep()
    }

    override fun onSelected() {
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        // The text is published as typed, without trimming. With no user yet, a new one holds
        // only the e-mail.
        rxUiEventBus.onNext((user ?: User()).copy(email = binding.emailInput.text.toString()))
        callback?.goToNextStep()
    }

    override fun verifyStep(): VerificationError? {
        // Whitespace-only input gets the blank message rather than the invalid one.
        if (binding.emailInput.text.trim().isEmpty())
            return VerificationError(getString(R.string.err_blank_empty_email))

        val pattern = ValidationUtils.emailPattern()
        // The pattern must match the whole untrimmed text.
        if (!pattern.matcher(binding.emailInput.text.toString()).matches())
            return VerificationError(getString(R.string.err_invalid_email))
        return null
    }

    override fun onError(error: VerificationError) {
        // Shows the message as the field's error.
        binding.emailInput.setError(error.getErrorMessage())
    }
}
