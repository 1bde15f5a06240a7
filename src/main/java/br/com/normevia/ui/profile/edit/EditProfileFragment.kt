/*
 * Shows a form for editing the current user's name, email and mobile phone, with gender and birth
 * date shown read-only, and hands edits to an injected presenter. onCreate injects the presenter
 * and a User event bus. onCreateView subscribes to the bus to get the user, fills the fields, asks
 * the presenter for the gender and only then adds the validators. The save menu item copies field
 * text back into the user and calls presenter.saveUser only while every validation flag holds. The
 * presenter reports progress, results and errors back through the show* methods.
 */
package br.com.normevia.ui.profile.edit

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.util.ValidationUtils
import br.com.normevia.util.extensions.addPhoneMaskTextWatcher
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.show
import java.text.DateFormatSymbols
import java.util.Calendar
import javax.inject.Inject
import montreal.databinding.FragmentProfileEditBinding
import rx.Subscription
import rx.subjects.Subject

class EditProfileFragment : Fragment(), EditProfileContract.View {

    /**
     * Filled by uiComponent.inject in onCreate, from a module built with this fragment.
     */
    @Inject
    lateinit var presenter: EditProfileContract.Presenter

    /**
     * Source of the User being edited; it is injected in onCreate and subscribed to in
     * onCreateView, and each emission replaces user.
     */
    @Inject
    lateinit var rxUiEventBus: Subject<User, User>
    /**
     * Kept so onDestroy can stop the bus subscription.
     */
    private var subscription: Subscription? = null
    lateinit var binding: FragmentProfileEditBinding
    /**
     * Only the bus subscription assigns this. populateFields, selectGender and the save path all
     * read it, so a value must have arrived before them or the lateinit access throws.
     */
    lateinit var user: User
    lateinit var uiComponent: UiComponent

    /**
     * One flag per checked field, each set by its own watcher; the form is valid only while all of
     * them hold.
     */
    private var emailValid = true
    private var nameValid = true
    private var phoneValid = true
    private val valid get() = emailValid && nameValid && phoneValid

    override fun onCreate(savedInstanceState: Bundle?) {
        // Takes the application from context, falling back to activity, and builds a UiComponent
        // bound to this fragment. Injecting here means presenter and rxUiEventBus exist before
        // onCreateView uses them.
        uiComponent = (context ?: activity).applicationContext.let {
            (it as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        }
        uiComponent.inject(this)
        // Without this call, onCreateOptionsMenu is not invoked and the save item never appears.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // detach() unsubscribes the presenter's work and clears its view, so no callback reaches
        // this fragment after it is destroyed.
        presenter.detach()
        // Stops any later user from the bus being assigned to user.
        subscription?.unsubscribe()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentProfileEditBinding>(inflater, R.layout.fragment_profile_edit, container, false)
        val rootView = binding.root
        binding.profileEditFragment = this
        // Must run before populateFields and selectGender, because both read user.
        bindRxEventBus()
        populateFields()
        // genderId must be non-null or the !! throws; the gender text arrives later through
        // showGender.
        presenter.selectGender(user.genderId!!)
        // The flags belong to the fragment instance and outlast a destroyed view, so a re-created
        // view starts valid again. The validators have not fired on the freshly appended text.
        emailValid = true; nameValid = true; phoneValid = true
        return rootView
    }

    private fun populateFields() {

        // Calendar.MONTH is zero-based and indexes the locale's month names directly, e.g. a March
        // date gives MONTH 2 and months[2].
        val birthDate = Calendar.getInstance().apply { time = user.birthDate }
        val birthday = String.format(getString(R.string.user_picked_birth_date, birthDate.get(Calendar.DAY_OF_MONTH),
                DateFormatSymbols().months.get(birthDate.get(Calendar.MONTH)),
                birthDate.get(Calendar.YEAR)))

        binding.nameField.text.append(user.name)
        binding.emailField.text.append(user.email)

        // Gender and birth date are display-only; copyFieldsToUser never reads them.
        binding.genreField.isEnabled = false
        binding.birthField.text.append(birthday)
        binding.birthField.isEnabled = false
        // The mask watcher is added before the append below, so the stored number passes through
        // it after the literal "+55" is removed.
        binding.mobilePhoneField.addPhoneMaskTextWatcher()
        binding.mobilePhoneField.text.append(user.phoneNumber?.replace("+55", ""))
        // The validators are attached after every append, so filling in stored data neither runs
        // them nor shows errors.
        attachValidators()
    }

    private fun attachValidators() {
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(result: Editable) {
                // An empty field gets the blank-email error. Otherwise the whole text must match
                // ValidationUtils.emailPattern, because matches() needs a full match. The valid
                // branch only sets the flag.
                if (result.isEmpty()) {
                    binding.emailField.error = getString(R.string.err_blank_empty_email)
                    emailValid = false
                } else if (!ValidationUtils.emailPattern.matcher(result.toString()).matches()) {
                    binding.emailField.error = getString(R.string.err_invalid_email)
                    emailValid = false
                } else emailValid = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.nameField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(result: Editable?) {
                if (result.isNullOrEmpty()) {
                    binding.nameField.error = getString(R.string.err_invalid_name)
                    nameValid = false
                } else if (result.toString().trim().length < 4) {
                    binding.nameField.error = getString(R.string.err_incomplete_name)
                    nameValid = false
                } else nameValid = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.mobilePhoneField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(result: Editable?) {
                // Null, empty, or a trimmed length under 14 characters all count as invalid.
                if (result.isNullOrEmpty() || result.toString().trim().length < 14) {
                    binding.mobilePhoneField.error = getString(R.string.err_not_valid_phone_number)
                    phoneValid = false
                } else phoneValid = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

    }

    private fun copyFieldsToUser() {
        // Copies the text exactly as shown, so characters the mask inserted stay and the prefix
        // removed in populateFields is not put back; only these three fields change.
        user.phoneNumber = binding.mobilePhoneField.text.toString()
        user.email = binding.emailField.text.toString()
        user.name = binding.nameField.text.toString()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.save -> {
            // When invalid, nothing is sent and the error from the failing watcher stays on its
            // field. The click is consumed either way.
            if (valid) {
                copyFieldsToUser()
                presenter.saveUser(user)
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    fun bindRxEventBus() {
        // Each emission overwrites user, so the next save sends whichever user arrived last.
        subscription = rxUiEventBus.subscribe {
            this.user = it
        }
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            binding.progressBar.show()
        } else {
            binding.progressBar.hide()
        }
    }

    override fun showGender(gender: Gender) {
        // Appends rather than replaces, so each call adds to any text already in the field.
        binding.genreField.text.append(gender.description)
    }

    override fun showError(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showSaveSuccess() {
        // LENGTH_INDEFINITE keeps this message shown until it is dismissed or another Snackbar
        // replaces it.
        Snackbar.make(binding.root, getString(R.string.msg_data_updated_success), Snackbar.LENGTH_INDEFINITE).show()
    }

    override fun showPasswordChanged() {
        Snackbar.make(binding.root, "Senha alterada com sucesso!", Snackbar.LENGTH_LONG).show()
    }

    override fun showSaveError() {
        Snackbar.make(binding.root, getString(R.string.error_generic), Snackbar.LENGTH_LONG).show()
    }

    override fun showNetworkError() {
        Snackbar.make(binding.root, getString(R.string.error_network), Snackbar.LENGTH_LONG).show()
    }

    override fun showGenericError() {
        Snackbar.make(binding.root, getString(R.string.err_data_processing), Snackbar.LENGTH_LONG).show()
    }
}
