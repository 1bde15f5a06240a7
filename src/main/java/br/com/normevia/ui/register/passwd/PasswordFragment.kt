/*
 * Collects the password for one step of a stepper-driven registration flow, where a shared User
 * travels between steps on an injected Rx Subject. Injection happens in onCreate, a bus
 * subscription keeps the local User current while the view exists, and on Next a copy carrying the
 * typed password is published back before moving on. verifyStep must pass before the step
 * advances, and onError shows its message on the field.
 */
package br.com.normevia.ui.register.passwd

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

import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError

import java.util.regex.Pattern

import javax.inject.Inject

import montreal.databinding.FragmentRegisterPasswordBinding

import rx.Subscription
import rx.functions.Action1
import rx.subjects.Subject

class PasswordFragment : Fragment(), BaseView, RegisterContract.View, BlockingStep {

    /**
     * One compiled Pattern is shared by all instances; the lookaheads accept the digit and the
     * letter anywhere, and `.{6,}` counts any characters, spaces included.
     */
    companion object {
        // At least six characters with at least one digit and one letter
        val pattern: Pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z]).{6,}$")
    }

    /**
     * Kept so onDestroyView can end the bus subscription; each created view opens a fresh one.
     */
    private var subscription: Subscription? = null
    lateinit var binding: FragmentRegisterPasswordBinding
    /**
     * Null until the first User arrives on the bus.
     */
    private var user: User? = null
    lateinit var uiComponent: UiComponent
    /**
     * Shared bus for the User being registered; this step both reads from it and publishes to it.
     */
    @Inject
    internal lateinit var rxUiEventBus: Subject<User, User>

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

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FragmentRegisterPasswordBinding>(
            inflater, R.layout.fragment_register_password,
            container, false
        )

        val view = binding.root

        // Needs the binding, so it must follow the inflate call.
        setupImeAction()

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

    /**
     * Going back publishes nothing, so a typed password is not kept in the User.
     */
    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback?.goToPrevStep()
    }

    override fun onSelected() {}

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {}

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        // The password is taken exactly as typed, untrimmed. If no User has arrived on the bus
        // yet, a new one holds only the password.
        val userWithPass = (user ?: User()).copy (password = binding.passwordInput.text.toString())
        // While this fragment is still subscribed, the Subject also delivers this copy back to
        // setUser here.
        rxUiEventBus.onNext(userWithPass)

        callback?.goToNextStep()
    }

    fun setupImeAction() {
        binding.passwordInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
                // Done on the keyboard asks the stepper to proceed, as the Next button would; the
                // cast throws unless the host is a RegisterActivity.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    (activity as RegisterActivity).stepper.proceed()
                }
                // Returning false leaves the action unconsumed.
                return false
            }
        })
    }

    override fun verifyStep(): VerificationError? {
        // Length is judged on trimmed text but the pattern on raw text: "abc12" fails on length,
        // "abcdef" reaches the pattern and fails for lacking a digit, and "abc123" returns null so
        // the step may advance.
        val status = when {
            binding.passwordInput.text.trim().length < 6 -> getString(R.string.err_passwd_lenght)
            binding.passwordInput.text.trim().length == 0 -> getString(R.string.err_empty_passwd)
            !pattern.matcher(binding.passwordInput.text.toString()).matches() -> getString(R.string.err_passwd_must_contain_both_letters_and_numbers)
            else -> return null
        }
        return VerificationError(status)
    }

    /**
     * Puts the message from verifyStep on the field as its error.
     */
    override fun onError(error: VerificationError) {
        binding.passwordInput.error = error.errorMessage
    }
}
