/*
 * Password-reset screen: it checks the typed email on the device and, only when it passes, hands
 * it to the injected presenter. The presenter then drives the screen back through the View
 * methods: it toggles the progress bar and submit button around the request, then shows the
 * success dialog, an API message or a generic or network error. onCreate must build the component
 * and inject before the layout binds, so the presenter exists before any click.
 */
package br.com.normevia.ui.login.passwdrecover

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.View

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.util.ValidationUtils
import br.com.normevia.util.extensions.showSnackbar

import javax.inject.Inject

import montreal.databinding.ActivityPasswordRecoverBinding

class PasswordRecoverActivity : AppCompatActivity(), PasswordRecoverContract.View {

    @Inject lateinit var presenter: PasswordRecoverContract.Presenter

    lateinit var binding: ActivityPasswordRecoverBinding

    lateinit var uiComponent: UiComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The PresenterModule gets this activity, so the presenter the component supplies reports
        // to this screen as its View.
        uiComponent = (application as AppApplication).appComponent
                .createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_password_recover)
        // Filling the layout's variable with this activity lets layout expressions reach its
        // public methods.
        binding.passwordRecoverActivity = this

        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // detach() on this presenter unsubscribes the pending request and clears its view, so no
        // callback reaches the destroyed activity.
        presenter.detach()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.password_recover_label)
    }

    /**
     * The message reads the email field when the dialog is built, in bold through Html.fromHtml.
     * Its only button ends the activity.
     */
    private fun createSuccessDialog(): AlertDialog {
        return AlertDialog.Builder(this)
                .setTitle("Verifique seu e-mail")
                .setMessage(
                        Html.fromHtml("Enviamos um email para <b>" + binding.userEmailEditText.text + "</b> com " +
                                        "as instruções para redefinir sua senha."))
                .setPositiveButton("Continuar") { _, _ -> finish() }.create()
    }

    fun onRecoverClicked() {
        if (binding.userEmailEditText.text.trim().isEmpty()) {
            binding.userEmailEditText.error = getString(R.string.err_blank_empty_email)
        } else if (!ValidationUtils.emailPattern
                        .matcher(binding.userEmailEditText.text.toString())
                        .matches()) {
            binding.userEmailEditText.error = getString(R.string.err_invalid_email)
        } else {
            presenter.recoverPassword(binding.userEmailEditText.text.toString())
        }
    }

    override fun setLoading(indicator: Boolean) {
        // GONE also frees the bar's space in the layout.
        binding.progressBar.visibility = if (indicator) View.VISIBLE else View.GONE
    }

    override fun showSuccess() {
        createSuccessDialog().show()
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The presenter turns this off when a request starts and back on after error or completion,
     * which blocks duplicate submissions.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        binding.recoverButton.isEnabled = enabled
    }

    override fun showGenericError() {
        showSnackbar(binding.root, getString(R.string.error_generic))
    }

    override fun showNetworkError() {
        showSnackbar(binding.root, getString(R.string.error_network))
    }

}
