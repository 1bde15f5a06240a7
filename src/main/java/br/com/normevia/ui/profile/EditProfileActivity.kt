/*
 * Shows the current user's profile in an editable form, checks fields as they change, and hands
 * the edited user to an injected presenter on save. onCreate injects the presenter and a user
 * event bus, then sets up the toolbar, subscribes to the bus, fills the views and asks the
 * presenter for the gender. The user field is assigned only by the bus subscriber, so
 * populateViews and the gender request depend on the subject delivering a user during subscribe;
 * otherwise the lateinit read throws. Four validity flags, kept by text watchers, gate saving, and
 * collectFormData copies view text into user just before presenter.saveUser. The presenter reports
 * back through the View methods at the bottom.
 */
package br.com.normevia.ui.profile

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.profile.edit.EditPasswordDialog
import br.com.normevia.ui.profile.edit.EditProfileContract
import br.com.normevia.util.ValidationUtils
import br.com.normevia.util.extensions.addMaskTextWatcher
import br.com.normevia.util.extensions.addPhoneMaskTextWatcher
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.isNetworkAvailable
import br.com.normevia.util.extensions.removeMaskCharacters
import br.com.normevia.util.extensions.show
import br.com.normevia.util.extensions.showSnackbar

import java.text.DateFormatSymbols
import java.util.Calendar

import javax.inject.Inject

import montreal.databinding.ActivityEditProfileBinding

import rx.Subscription
import rx.subjects.Subject

/**
 * Acts as the presenter's view: every override below is a callback the presenter uses to show
 * loading, gender, results or errors.
 */
class EditProfileActivity : AppCompatActivity(), EditProfileContract.View {

    @Inject
    lateinit var presenter: EditProfileContract.Presenter

    @Inject
    lateinit var rxUiEventBus: Subject<User, User>

    lateinit var binding: ActivityEditProfileBinding
    lateinit var user: User
    lateinit var uiComponent: UiComponent
    /**
     * Created in setupToolbar; populateViews only selects a blood type and attaches the validators
     * when this is non-null.
     */
    private var bloodTypeAdapter: ArrayAdapter<CharSequence>? = null
    private var subscription: Subscription? = null
    /**
     * Holds the text of the last spinner item chosen and is copied into user.bloodType on save.
     */
    private var bloodType: String? = null
    /**
     * One flag per checked field, each set by its own watcher (and the phone one by the save
     * check too); the form is valid only while all of them hold.
     */
    private var emailValid = true
    private var nameValid = true
    private var phoneValid = true
    private var cpfValid = true
    /**
     * Recomputed on every read, so it always reflects the latest flag values.
     */
    private val valid get() = emailValid && nameValid && phoneValid && cpfValid


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiComponent = (application as AppApplication).appComponent
                .createUiComponent(PresenterModule(this))

        // Injection must run before anything touches presenter or rxUiEventBus, which are
        // lateinit.
        uiComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)
        setupToolbar()
        // Must come before populateViews, because user is only assigned inside the subscriber.
        subscribeToEventBus()
        populateViews()
        // Throws if the user has no genderId; the description comes back asynchronously through
        // showGender.
        presenter.selectGender(user.genderId!!)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching and unsubscribing stop the presenter and the bus from calling into a destroyed
        // activity.
        presenter.detach()
        subscription?.unsubscribe()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        }
        binding.profileEditChangePasswd.setOnClickListener {
                // The dialog gets the presenter directly; a successful change is reported through
                // showPasswordChanged.
                EditPasswordDialog(presenter).show(supportFragmentManager, "")
        }

        bloodTypeAdapter = ArrayAdapter.createFromResource(this,
                R.array.blood_types, android.R.layout.simple_spinner_item)
        bloodTypeAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.profileSpiBloodtype.adapter = bloodTypeAdapter
        binding.profileSpiBloodtype.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                bloodType = parent?.getItemAtPosition(position).toString()
            }
        }
        // The mask formats 11 digits as 14 characters, e.g. 12345678909 becomes 123.456.789-09,
        // which is the length the CPF watcher requires.
        binding.profileEditCpf.addMaskTextWatcher("###.###.###-##")
    }

    private fun populateViews() {
        binding.collapsibleLayout.title = this.user.name
        binding.collapsibleLayout.setExpandedTitleTextAppearance(R.style.CollapsibleToolbarTheme)
        with(user) {
            val birthDate = Calendar.getInstance()
            birthDate.time = this.birthDate

            // DateFormatSymbols months is zero-based like Calendar.MONTH, so MONTH 0 picks the
            // first month name.
            val dateText = getString(R.string.user_picked_birth_date,
                    birthDate.get(Calendar.DAY_OF_MONTH),
                    DateFormatSymbols().months[birthDate.get(Calendar.MONTH)],
                    birthDate.get(Calendar.YEAR))
            val formattedBirthDate = String.format(dateText)
            binding.profileEditName.text.append(name)
            binding.profileEditEmail.text.append(email)
            // Gender and birth date are shown read-only; collectFormData never reads them back.
            binding.profileEditGenre.isEnabled = false
            binding.profileEditBirth.text.append(formattedBirthDate)
            binding.profileEditBirth.isEnabled = false
                binding.profileEditMobilePhone.addPhoneMaskTextWatcher()
                // The mask watcher is added before the number is appended, so the loaded digits
                // (with a leading +55 removed) go through the mask.
                binding.profileEditMobilePhone.text.append(phoneNumber?.replace("+55", ""))
            // The CPF mask was attached in setupToolbar, which runs earlier, so this stored value
            // is also formatted.
            binding.profileEditCpf.setText(cpf)


            height?.let {
                binding.profileEditHeight.setText("$height")
            }
            bloodTypeAdapter?.let {
                // Inside with(user) this bloodType resolves to the user's field, not the
                // activity's, so the spinner starts on the saved blood type.
                binding.profileSpiBloodtype.setSelection(it.getPosition(bloodType))
                // Validators are attached only after every field is filled, so the initial text
                // does not trigger them and all flags keep their true defaults until the user
                // edits.
                setupValidators()
            }

        }
    }

    private fun setupValidators() {
        binding.profileEditEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(result: Editable) {
                when {
                    result.isEmpty() -> {
                        binding.profileEditEmail.error = getString(R.string.err_blank_empty_email)
                                    emailValid = false
                    }
                    // A non-empty address must match the whole email pattern; any other text
                    // clears the flag's error state only by setting it true.
                    !ValidationUtils.EMAIL_PATTERN.matcher(result.toString()).matches() -> {
                        binding.profileEditEmail.error = getString(R.string.err_invalid_email)
                            emailValid = false
                    } else -> emailValid = true
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.profileEditName.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(result: Editable?) {
                when {
                    result.isNullOrEmpty() -> {
                        binding.profileEditName.error = getString(R.string.err_invalid_name)
                            nameValid = false
                    }
                    // Whitespace is trimmed first, so "Ana " counts as 3 characters and is
                    // rejected.
                    result.toString().trim().length < 4 -> {
                        binding.profileEditName.error = getString(R.string.err_incomplete_name)
                            nameValid = false
                    }
                    else -> nameValid = true
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.profileEditMobilePhone.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(result: Editable?) {
                when {
                    // A non-empty value shorter than 15 characters is rejected; an empty one is
                    // rejected in the else branch.
                    !result.isNullOrEmpty() -> {
                        if (result.toString().trim().length < 15) {
                            binding.profileEditMobilePhone.error = getString(R.string.err_not_valid_phone_number)
                                phoneValid = false
                        }
                    }
                    else -> {
                        binding.profileEditMobilePhone.error = getString(R.string.err_not_valid_phone_number)
                            phoneValid = false
                    }
                }
                // For a 15-character value, the character at index 5 must be '9'; only a full
                // length that passes this makes the phone valid again.
                if (result.toString().trim().length == 15 && result.toString()[5] != '9') {
                    binding.profileEditMobilePhone.error = getString(R.string.err_not_valid_digit)
                    phoneValid = false
                } else if (result.toString().trim().length >= 15) {
                    phoneValid = true
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.profileEditCpf.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(result: Editable?) {
                when {
                    // Only the full masked length of 14 characters or more counts as a complete
                    // CPF.
                    !result.isNullOrEmpty() && result.toString().trim().length >= 14 -> cpfValid = true
                    else -> {
                        binding.profileEditCpf.error = getString(R.string.err_not_cpf_valid)
                        cpfValid = false
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }

    /**
     * Called only after validation passes; mutates the shared user object in place before it is
     * handed to the presenter.
     */
    private fun collectFormData() {
        if (binding.profileEditHeight.text.isNotEmpty()) {
            // toInt throws NumberFormatException if the field holds anything that is not a whole
            // number.
            user.height = binding.profileEditHeight.text.toString().toInt()
        }
        // The phone is stored as displayed, mask included, while the CPF below has its mask
        // characters removed.
        user.phoneNumber = binding.profileEditMobilePhone.text.toString()
        user.email = binding.profileEditEmail.text.toString()
        user.name = binding.profileEditName.text.toString()
        user.bloodType = bloodType
        user.cpf = binding.profileEditCpf.text.toString().removeMaskCharacters()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_edit_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // Leaves without collecting or saving anything typed.
                onBackPressed()
                true
            }
            R.id.save -> {
                // Without a network the save stops here, before any field is checked.
                if (!isNetworkAvailable()) {
                    showSnackbar(binding.root, getString(R.string.error_network))
                    return true
                }
                val phone = binding.profileEditMobilePhone.text.toString()
                when {
                    // Checks the phone number as typed, before collectFormData copies it into user.
                    phone.isEmpty() || phone.trim().length < 14 -> {
                        binding.profileEditMobilePhone.error = getString(R.string.err_not_valid_phone_number)
                        phoneValid = false
                    }
                }
                // Repeats the watcher's ninth-digit rule, so a complete number with another
                // character at index 5 is blocked even if the watcher never ran.
                if (phone.trim().length == 15) {
                    if (phone[5] != '9') {
                        binding.profileEditMobilePhone.error = getString(R.string.err_not_valid_digit)
                        phoneValid = false
                    }
                }
                // Only when every field's last check passed are the form values copied into user
                // and sent to the presenter.
                if (valid){
                    collectFormData()
                    presenter.saveUser(user)
                }
                // The menu event is consumed whether or not the save was sent.
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun subscribeToEventBus() {
        // Later emissions replace user but do not refresh the views already filled.
        subscription = rxUiEventBus.subscribe { user: User -> this.user = user }
    }

    override fun showLoading(indicator: Boolean) {
        if (indicator) binding.progressBar.show()
        else binding.progressBar.hide()
    }

    override fun showGender(gender: Gender) {
        // Appends rather than replaces, so a second call adds its description after the first.
        binding.profileEditGenre.text.append(gender.description)
    }

    override fun showSaveSuccess() {
        Toast.makeText(this, getString(R.string.msg_data_updated_success), Toast.LENGTH_LONG).show()
        // Closes the screen once the save is confirmed.
        finish()
    }

    override fun showPasswordChanged() {
        Snackbar.make(binding.root, "Senha alterada com sucesso!", Snackbar.LENGTH_LONG).show()
    }

    override fun showError(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showGenericError() {
        Snackbar.make(binding.root, getString(R.string.err_data_processing), Snackbar.LENGTH_LONG).show()
    }

    override fun showSaveError() {
        showSnackbar(binding.root, getString(R.string.error_generic))
    }

    override fun showNetworkError() {
        showSnackbar(binding.root, getString(R.string.error_network))
    }
}
