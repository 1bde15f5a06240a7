/*
 * Screen for typing the SMS code sent to the phone given in the fragment arguments under "phone".
 * The code field gets a "###-###" mask, and focus clears its hint and spreads its letters. Resend
 * and submit pass the stored phone to the injected presenter. The presenter answers through the
 * View methods (progress bar, field and button states, errors, snackbars) and, on success, calls
 * navigateToDashboard. The host must be a LoginActivity, because the toolbar title is set through
 * that cast.
 */
package br.com.normevia.ui.login.token

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.login.LoginActivity
import br.com.normevia.util.extensions.addMaskTextWatcher

import javax.inject.Inject

import montreal.databinding.FragmentLoginCorporateTokenBinding

class LoginCorporateTokenFragment : Fragment(), LoginCorporateTokenContract.View {

    @Inject lateinit var presenter: LoginCorporateTokenContract.Presenter
    lateinit var binding: FragmentLoginCorporateTokenBinding
    lateinit var uiComponent: UiComponent
    private var phone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // When context is null it falls back to the host activity. Only its application context is
        // used, to reach the app component.
        val context = context ?: activity

        uiComponent = (context.applicationContext as AppApplication).appComponent
                .createUiComponent(PresenterModule(this))

        // Injection comes before super.onCreate, so the presenter is set before any later
        // lifecycle step.
        uiComponent.inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_corporate_token, container, false)
        val view: View = binding.root

        binding.loginTokenFragment = this
        // If the "phone" key is absent, phone stays null, and resendToken and submitToken then do
        // nothing.
        phone = arguments.getString("phone")

        setupToolbar()

        return view
    }

    private fun setupToolbar() {
        // Change the activity title.
        (activity as LoginActivity).supportActionBar?.title = getString(R.string.sms_code_toolbar_title)
        setupTokenMask()
        setupFocusListener()
    }

    private fun setupTokenMask() {
        // The pattern has six placeholder positions split by a dash. submitToken sends the field
        // text exactly as it stands.
        binding.tokenField.addMaskTextWatcher("###-###")
    }

    private fun setupFocusListener() {
        binding.tokenField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // letterSpacing needs API 21, so older devices return here with the hint kept. The
                // hint is not restored when focus leaves.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return@setOnFocusChangeListener

                binding.tokenField.hint = ""
                binding.tokenField.letterSpacing = 1.1f
            }
        }
    }

    fun resendToken() {
        // With no phone, no request is made and no feedback is shown.
        phone?.let { presenter.requestToken(it) }
    }

    fun submitToken() {
        phone?.let { presenter.validateToken(it, binding.tokenField.text.toString()) }
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun navigateToDashboard() {
        val dashboardIntent = Intent(activity, DashboardActivity::class.java)
        startActivity(dashboardIntent)
        // Finishing the host removes the login flow from the back stack, so Back does not return
        // to the code screen.
        activity.finish()
    }

    override fun showError(msg: String) {
        binding.tokenField.error = msg
    }

    override fun showMessage(errorMsg: String) {
        Snackbar.make(binding.root, errorMsg, Snackbar.LENGTH_LONG).show()
    }

    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showTokenResent() {
        // Anchored to the resend button, the one setResendEnabled toggles.
        Snackbar.make(binding.secondButton, getString(R.string.msg_resent_sms), Snackbar.LENGTH_LONG).show()
    }

    override fun setTokenFieldEnabled(enabled: Boolean) {
        binding.tokenField.isEnabled = enabled
    }

    override fun setResendEnabled(enabled: Boolean) {
        binding.secondButton.isEnabled = enabled
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // firstButton is the submit control, and secondButton is resend.
        binding.firstButton.isEnabled = enabled
    }

    override fun showGenericError() {
        Snackbar.make(binding.root, getString(R.string.error_generic), Snackbar.LENGTH_LONG).show()
    }

    override fun showNetworkError() {
        Snackbar.make(binding.root, getString(R.string.error_network), Snackbar.LENGTH_LONG).show()
    }
}
