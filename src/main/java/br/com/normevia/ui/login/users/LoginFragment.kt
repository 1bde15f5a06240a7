/*
 * The fragment is the login screen view. In onCreate it builds a UI component with a
 * PresenterModule bound to itself and injects the presenter. It then inflates a data-bound layout,
 * hands itself to the binding, and renders the state the presenter pushes through the
 * LoginContract.View methods. onDestroy detaches the presenter.
 */
package br.com.normevia.ui.login.users

import android.content.Intent
import android.databinding.DataBindingUtil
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
import br.com.normevia.ui.login.LoginContract
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverActivity
import br.com.normevia.util.ValidationUtils

import javax.inject.Inject

import montreal.databinding.FragmentLoginBinding

class LoginFragment : Fragment(), LoginContract.View {

    lateinit var binding: FragmentLoginBinding
    lateinit var uiComponent: UiComponent
    @Inject
    lateinit var presenter: LoginContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter is set before any base lifecycle
        // work. context falls back to activity, and the !! throws if both are null.
        uiComponent = ((context ?: activity)!!.applicationContext as AppApplication).appComponent
                .createUiComponent(PresenterModule(this))
        uiComponent.inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter drop pending requests, so no callback touches a destroyed
        // view.
        presenter.detach()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Get Binding
        binding = DataBindingUtil.inflate<FragmentLoginBinding>(inflater, R.layout.fragment_login, container, false)
        val view = binding.root

        // Set Bindings
        binding.loginFragment = this

        // Set Actionbar
        setupActionBar()

        return view
    }

    private fun setupActionBar() {
        // Casts the host to LoginActivity, so any other host throws ClassCastException. With a
        // null action bar, the safe calls below are skipped.
        val actionBar = (activity as LoginActivity).supportActionBar
        actionBar?.show()
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(getString(R.string.log_in))
    }

    fun attemptLogin() {
        if (isEmailValid()) {
            presenter.login(binding.usernameField.text.toString(), binding.passwordField.text.toString())
        } else {
            binding.usernameField.error = getString(R.string.err_invalid_email)
        }
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun navigateToDashboard() {
        val dashboard = Intent(activity, DashboardActivity::class.java)
        startActivity(dashboard)
        // Finishing the host takes the login screen off the back stack, so pressing back on the
        // dashboard does not return here.
        activity!!.finish()
    }

    override fun showError(msg: String) {
        try {
            // currentFocus is null when no view has focus; the !! then throws and the empty catch
            // drops the message unseen.
            Snackbar.make(activity!!.currentFocus!!, msg, Snackbar.LENGTH_LONG).show()
        } catch (e: Exception) {
        }
    }

    override fun showGenericError() {
        try {
            Snackbar.make(
                    activity!!.currentFocus!!, getString(R.string.err_data_processing), Snackbar.LENGTH_LONG).show()
        } catch (e: Exception) {
        }
    }

    fun openPasswordRecover() {
        val forgotPassword = Intent(activity, PasswordRecoverActivity::class.java)
        startActivity(forgotPassword)
    }

    override fun setLoading(indicator: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.progressBar.visibility = if (indicator) View.VISIBLE else View.GONE
    }

    private fun isEmailValid() = ValidationUtils.EMAIL_PATTERN.matcher(binding.usernameField.text.toString()).matches()

    override fun setLoginEnabled(enabled: Boolean) {
        binding.firstButton.isEnabled = enabled
    }

}
