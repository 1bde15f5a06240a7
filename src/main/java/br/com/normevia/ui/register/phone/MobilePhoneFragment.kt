/*
 * Collects the mobile phone number for one step of the stepper-driven registration flow, with the
 * User carried between steps on an injected Rx Subject. Dependencies are injected in onCreate, the
 * bus subscription lives from onViewCreated to onDestroyView and keeps the local User current, and
 * on Next a copy carrying the phone text is published back before advancing. When the view is
 * built, the field gets a phone mask, an IME listener and focus. verifyStep checks for empty
 * input, a 15-character length and a leading '9' before the step can advance, and onError shows
 * the message on the field.
 */
package br.com.normevia.ui.register.phone

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.BaseView
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.register.RegisterActivity
import br.com.normevia.ui.register.RegisterContract
import br.com.normevia.util.extensions.addPhoneMaskTextWatcher

import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError

import javax.inject.Inject

import montreal.databinding.FragmentRegisterMobilePhoneBinding

import rx.Subscription
import rx.functions.Action1
import rx.subjects.Subject

class MobilePhoneFragment : Fragment(), BaseView, RegisterContract.View, BlockingStep {

    /**
     * Kept so onDestroyView can end the bus subscription; each created view opens a fresh one.
     */
    private var subscription: Subscription? = null
    lateinit var binding: FragmentRegisterMobilePhoneBinding
    /**
     * Null until the first User arrives on the bus.
     */
    private var user: User? = null
    lateinit var uiComponent: UiComponent
    /**
     * Shared bus for the User being registered; this step both reads from it and publishes to it.
     */
    @Inject internal lateinit var rxUiEventBus: Subject<User, User>

    fun setUser(user: User?) {
        this.user = user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        uiComponent = ((context?: activity).applicationContext as AppApplication)
            .appComponent
            .createUiComponent(PresenterModule(this))

        // Injection runs before super.onCreate, so rxUiEventBus is set before any later callback
        // subscribes or publishes.
        uiComponent.inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<FragmentRegisterMobilePhoneBinding>(
            inflater, R.layout.fragment_register_mobile_phone,
            container, false)

        // Hands this fragment to the layout's binding variable so layout expressions can reach it.
        binding.mobilePhoneFragment = this

        val view = binding.root

        // Both are attached before the view is returned, so they apply from the first keystroke.
        setupPhoneMask()
        setupImeAction()

        binding.phoneInput.requestFocus()

        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeToUser()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    /**
     * Each User from the bus replaces the local copy; the subscription is ended again in
     * onDestroyView.
     */
    fun subscribeToUser() {
        subscription = rxUiEventBus.subscribe(object : Action1<User> {
            override fun call(user: User) {
                onUserEvent(user)
            }

            private fun onUserEvent(user: User) {
                setUser(user)
            }
        })
    }

    private fun setupPhoneMask() {
        binding.phoneInput.addPhoneMaskTextWatcher()
    }

    /**
     * Going back publishes nothing, so a typed phone number is not kept in the User.
     */
    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback?.goToPrevStep()
    }

    override fun onSelected() {}

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {}

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        // Stores the field text as shown, without stripping mask characters. If no User has
        // arrived yet, a new one holds only the phone.
        val userWithPhone = (user ?: User()).copy(phoneNumber = binding.phoneInput.text.toString())
        // While this fragment is still subscribed, the Subject also delivers this copy back to
        // setUser here.
        rxUiEventBus.onNext(userWithPhone)

        callback?.goToNextStep()
    }

    fun setupImeAction() {
        binding.phoneInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, id: Int,
                                        event: KeyEvent?): Boolean {
                // Done on the keyboard asks the stepper to proceed, as the Next button would; the
                // cast throws unless the host is a RegisterActivity, and returning false leaves
                // the action unconsumed.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    (activity as RegisterActivity).stepper.proceed()
                }
                return false
            }
        })
    }

    override fun verifyStep(): VerificationError? {
        // Checks run in order: empty trimmed text, then trimmed length under 15, then, at exactly
        // 15, the character at index 5 of the untrimmed text must be '9'. For example, 15
        // characters with '8' at index 5 give err_not_valid_digit, while 15 characters with '9'
        // there return null.
        val status = when {
            binding.phoneInput.text.trim().length == 0 -> getString(R.string.err_phone_needed)
            binding.phoneInput.text.trim().length < 15 -> getString(R.string.err_not_valid_phone_number)
            // A full masked mobile number must have '9' as its first subscriber digit
            binding.phoneInput.text.trim().length == 15
                && binding.phoneInput.text.toString()[5] != '9' -> getString(R.string.err_not_valid_digit)
            else -> return null
        }
        return VerificationError(status)
    }

    /**
     * Puts the message from verifyStep on the phone field as its error.
     */
    override fun onError(error: VerificationError) {
        binding.phoneInput.error = error.errorMessage
    }
}
