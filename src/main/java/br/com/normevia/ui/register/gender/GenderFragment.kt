/*
 * Collects the gender for the register stepper, loads the options through an injected presenter
 * and shows them as radio buttons. On creation it gets the presenter and a shared User bus; each
 * new view starts a load and subscribes to the bus, keeping the last User received. The presenter
 * reports back through showLoading, showGenders or the error methods. On Complete the checked
 * option's id is stored on that User, which is passed to the confirmation screen.
 */
package br.com.normevia.ui.register.gender

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatRadioButton
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import br.com.normevia.AppApplication
import br.com.normevia.AppLog
import br.com.normevia.R
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.BaseView
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.confirmation.ConfirmationActivity
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import montreal.databinding.FragmentRegisterGenderBinding
import rx.Subscription
import rx.subjects.Subject
import javax.inject.Inject

class GenderFragment : Fragment(), BaseView, GenderContract.View, BlockingStep {


    /**
     * Injected in onCreate; onCreateView starts a load on it, and onDestroy detaches it.
     */
    @Inject
    lateinit var presenter: GenderContract.Presenter

    lateinit var uiComponent: UiComponent
    lateinit var binding: FragmentRegisterGenderBinding

    private var user: User? = null
    /**
     * Shared stream of User values, which NameFragment publishes to on Next; this fragment keeps
     * whichever User arrives last.
     */
    @Inject
    lateinit var rxUiEventBus: Subject<User, User>
    /**
     * Set in onViewCreated and ended in onDestroyView, so each view lifetime holds one bus
     * listener.
     */
    private var subscription: Subscription? = null

    /**
     * Stays null until showGenders runs; while null, onCompleteClicked leaves the user's genderId
     * unchanged.
     */
    private var options: List<Gender>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs here, before any view exists, so the presenter and bus are ready when
        // onCreateView and onViewCreated use them.
        uiComponent = (context?: activity)
                .applicationContext
                .let { it as AppApplication }
                .appComponent.createUiComponent(PresenterModule(this))
        uiComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // detach() clears the presenter's subscriptions and nulls its view, so a gender load still
        // in flight no longer calls back into this fragment.
        presenter.detach()
    }

    fun subscribeUiEvents() {
        subscription = rxUiEventBus.subscribe { user: User ->
            AppLog.debug(user.toString())
            setUser(user)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register_gender, container, false)

        val view = binding.root
        binding.genderFragment = this

        // A load starts each time the view is recreated, and its result arrives later through the
        // GenderContract.View methods.
        presenter.loadGenders()

        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeUiEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
    }

    override fun onSelected() {
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback?.goToPrevStep()
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
        // Radio button ids are the gender ids, so the checked id picks the option with that id;
        // with none checked, no gender is set
        options?.let { user?.genderId = it.find { option -> option.genderId == binding.genderRadioGroup.checkedRadioButtonId }?.genderId }
        // The user goes along as the "user" extra only if one came over the bus; finishing this
        // activity removes the register flow from the back stack.
        startActivity(Intent(activity, ConfirmationActivity::class.java).apply { user?.let { putExtra("user", it) } })
        activity.finish()
    }

    override fun onError(error: VerificationError) {
    }

    override fun verifyStep(): VerificationError? {
        // Returning null means this step never blocks the stepper.
        return null
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
    }


    fun setUser(user: User?) {
        this.user = user
    }

    override fun showLoading(isLoading: Boolean) {
        binding.genderProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showRequestFailure() {
        Snackbar.make(binding.rootLayout, getString(R.string.err_data_request_failure),
                Snackbar.LENGTH_LONG).show()
    }

    override fun showGenericError() {
        Snackbar.make(binding.rootLayout, getString(R.string.err_data_processing),
                Snackbar.LENGTH_LONG).show()
    }

    override fun showGenders(options: List<Gender>) {
        this.options = options
        for(option in options) {
            val (genderId, description) = option
            // One button per option; using the gender id as the view id lets the checked id map
            // back to its option.
            val radioButton = AppCompatRadioButton(context)
            radioButton.apply {
                this.text = description
                this.id = genderId
                supportButtonTintList = ContextCompat.getColorStateList(activity, R.color.single_choice_state_list)
                val params = RadioGroup.LayoutParams(this@GenderFragment.context, null)
                val scale = this@GenderFragment.resources.displayMetrics.density
                setTextColor(ContextCompat.getColor(context, android.R.color.white))
                setHighlightColor(ContextCompat.getColor(context, R.color.colorAccent))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                // The dp to px conversion rounds by adding 0.5 and truncating: at density 2.0, 20
                // dp gives 40.5, which becomes 40 px, and the 24 dp padding becomes 48 px.
                params.topMargin = (20 * scale + 0.5f).toInt()
                layoutParams = params
                setPadding((24 * scale + 0.5f).toInt(), 0, (24 * scale + 0.5f).toInt(), 0)
            }
            binding.genderRadioGroup.addView(radioButton)
        }
        // Pre-checks the button whose id, and so gender id, is 1, if the loaded options include
        // it.
        binding.genderRadioGroup.check(1)
    }
}
