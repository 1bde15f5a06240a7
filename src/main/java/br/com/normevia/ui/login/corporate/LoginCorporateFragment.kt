/*
 * Collects a phone number for corporate login, hands it to an injected presenter, and swaps in the
 * token fragment when the presenter reports success. In onCreate a UI component injects the
 * presenter, with this fragment as its view, and onDestroy detaches it. The presenter calls back
 * through the contract methods to toggle the progress bar and submit button, show errors or
 * navigate. Whenever the fragment pauses, the phone field is emptied and the keyboard hidden.
 */
package br.com.normevia.ui.login.corporate

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.login.LoginActivity
import br.com.normevia.ui.login.token.LoginCorporateTokenFragment
import br.com.normevia.util.extensions.addPhoneMaskTextWatcher
import montreal.databinding.FragmentLoginCorporateBinding
import javax.inject.Inject

class LoginCorporateFragment : Fragment(), LoginCorporateContract.View {

    @Inject
    lateinit var presenter: LoginCorporateContract.Presenter
    /**
     * Digits-only phone from the last non-blank submit, read again in navigateToToken to build the
     * token fragment's arguments; null until then.
     */
    private var phoneNumber: String? = null
    /**
     * A single token fragment instance per login fragment, reused by every navigateToToken call.
     */
    private var tokenFragment = LoginCorporateTokenFragment()

    lateinit var uiComponent: UiComponent
    lateinit var binding: FragmentLoginCorporateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built around PresenterModule(this), so the injected presenter receives this fragment as
        // its view.
        uiComponent = ((context ?: activity).applicationContext as AppApplication).appComponent
                .createUiComponent(PresenterModule(this))

        // Injection runs before super.onCreate, so presenter is set before any later lifecycle
        // method can reach it.
        uiComponent.inject(this@LoginCorporateFragment)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // detach() unsubscribes pending requests and clears the presenter's view reference, so no
        // result reaches this fragment after it is destroyed.
        presenter.detach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_corporate, container, false)
        val view = binding.root

        with(binding) {
            phoneField.requestFocus()
            corporateLoginFragment = this@LoginCorporateFragment

            setupActionBar()

            applyPhoneMask()

            showKeyboard()
        }

        return view
    }

    override fun onPause() {
        // Hiding also empties the phone field, so a user who returns to this screen starts with a
        // blank field.
        hideKeyboard()
        super.onPause()
    }

    private fun hideKeyboard() {
        with(binding) {
            phoneField.text.clear()

            val view: View? = view
            // The keyboard can only be dismissed through a window token, so this step is skipped
            // when there is no view.
            if (view != null) {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Requires the host activity to be a LoginActivity, since the cast below fails in any other
     * activity.
     */
    private fun setupActionBar() {
        (activity as LoginActivity).run {
            with(supportActionBar) {
                this?.show()
                this?.setDisplayHomeAsUpEnabled(true)
                this?.setTitle(getString(R.string.corporate_login_title))
                // A close icon replaces the default up arrow.
                this?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
            }
        }
    }

    private fun applyPhoneMask() = binding.phoneField.addPhoneMaskTextWatcher()

    fun submitPhone() {
        // Blankness is checked on the masked text, before non-digits are stripped.
        if (binding.phoneField.text.toString().isNotBlank()) {
            // Keep only the digits of the typed phone number
            phoneNumber = binding.phoneField.text.toString().replace("[^\\d]".toRegex(), "")

            // For the input (11) 98765-4321 the presenter receives 11987654321; the non-null
            // assertion holds because the value was just assigned.
            presenter.authenticate(phoneNumber!!)
            setLoading(true)
        } else {
            // Empty or whitespace-only input never reaches the presenter and shows an inline error
            // instead.
            binding.phoneField.error = getString(R.string.err_not_valid_phone_number)
        }
    }

    override fun navigateToToken() {
        setLoading(false)

        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)

        // If no phone was stored, the token fragment keeps whatever arguments it already had.
        phoneNumber?.let {
            val bundle = Bundle().apply {
                putString("phone", it)
            }

            tokenFragment.arguments = bundle
        }

        // Replaces the current fragment, and this transaction records no back-stack entry.
        fragmentTransaction.replace(R.id.fragment_container, tokenFragment)

        fragmentTransaction.commit()
    }

    override fun showError(message: String) {
        // Shows the server message from a 400 response and is anchored on rootLayout.
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showGenericError() {
        // The presenter calls this when a failure carries no server message.
        Snackbar.make(binding.root, "Erro ao processar os dados.", Snackbar.LENGTH_LONG).show()
    }

    private fun showKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current state, so it shows the keyboard only if it is hidden
        // at this point.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun setLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the bar takes no layout space when idle.
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The presenter disables this while a request is in flight.
        binding.button.isEnabled = enabled
    }
}
