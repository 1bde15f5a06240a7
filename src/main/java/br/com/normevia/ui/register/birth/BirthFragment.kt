/*
 * A stepper step that collects a birth date in a masked text field, checks it and publishes it on
 * a shared User event bus. The bus is injected in onCreate. Once the view exists the fragment
 * subscribes to it and keeps the last User published there, and it unsubscribes when the view is
 * destroyed. On a forward move, verifyStep decides whether the step may be left. Then
 * onNextClicked parses the text into a Date, publishes a copy of the held User carrying it, and
 * advances. The keyboard Done action goes through the activity's stepper, so it follows the same
 * path as the Next button.
 */
package br.com.normevia.ui.register.birth

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.BaseView
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.register.RegisterActivity
import br.com.normevia.ui.register.RegisterContract
import br.com.normevia.util.ValidationUtils
import br.com.normevia.util.extensions.addDateMaskTextWatcher
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import montreal.databinding.FragmentRegisterBirthBinding
import rx.Subscription
import rx.subjects.Subject
import java.util.GregorianCalendar
import javax.inject.Inject

class BirthFragment : Fragment(), BaseView, RegisterContract.View, BlockingStep {

    lateinit var uiComponent: UiComponent
    private var subscription: Subscription? = null
    private var user: User? = null
    lateinit var binding: FragmentRegisterBirthBinding

    @Inject
    lateinit var rxUiEventBus: Subject<User, User>

    fun setUser(user: User?) {
        this.user = user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The UI component is built from the application's app component with a PresenterModule
        // for this fragment, falling back to the activity when context is null; inject fills
        // rxUiEventBus, which subscribeToUserEvents and onNextClicked both use.
        uiComponent = ((context ?: activity).applicationContext as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        uiComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_birth, container, false)
        // Exposes the fragment to expressions in the layout.
        binding.birthFragment = this
        val view = binding.root
        applyBirthDateMask()
        setupEditorActionListener()
        // The date mask is attached before focus is requested, so the first typed character is
        // already masked.
        binding.birthDateInput.requestFocus()
        return view
    }

    fun setupEditorActionListener() {
        binding.birthDateInput.setOnEditorActionListener({ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                (activity as RegisterActivity).stepper.proceed()
            }
            // Returning false leaves the editor action unconsumed, so the default keyboard
            // handling still runs after proceed.
            return@setOnEditorActionListener false
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unsubscribe in onDestroyView, so each created view has exactly one live
        // subscription.
        subscribeToUserEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    fun subscribeToUserEvents() {
        // Every User emitted on the bus, including the copy this fragment publishes, replaces the
        // held user.
        subscription = rxUiEventBus.subscribe({ setUser(it) })
    }

    private fun applyBirthDateMask() {
        binding.birthDateInput.addDateMaskTextWatcher()
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        // Going back is allowed without verification.
        callback?.goToPrevStep()
    }

    override fun onSelected() {
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        // Hides the soft keyboard before leaving the step.
        val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.currentFocus.windowToken, 0)
        // The text is split on "/" and read as day, month, year, so it relies on verifyStep having
        // matched the pattern. A part that is not a number throws NumberFormatException.
        val date = binding.birthDateInput.text.split("/")
        // Calendar months are zero-based. For example, "21/05/1990" gives GregorianCalendar(1990,
        // 4, 21), which is 21 May 1990.
        val birthDate = GregorianCalendar(date.last().toInt(), date[1].toInt() - 1, date.first().toInt()).time
        // While no user has arrived on the bus, a new one holds only the birth date.
        rxUiEventBus.onNext((user ?: User()).copy(birthDate = birthDate))
        callback?.goToNextStep()
    }

    override fun verifyStep(): VerificationError? {
        // Whitespace-only text counts as empty and gets its own message before the pattern check.
        if (binding.birthDateInput.text.trim().isEmpty())
            return VerificationError(getString(R.string.err_empty_birth_date))

        val pattern = ValidationUtils.birthDatePattern()
        // The untrimmed text must match the whole pattern, and onNextClicked's split depends on
        // this.
        if (!pattern.matcher(binding.birthDateInput.text.toString()).matches())
            return VerificationError(getString(R.string.err_invalid_birthdate))
        return null
    }

    override fun onError(error: VerificationError) {
        // Shows the verification message as the field's error.
        binding.birthDateInput.setError(error.getErrorMessage())
    }

}
