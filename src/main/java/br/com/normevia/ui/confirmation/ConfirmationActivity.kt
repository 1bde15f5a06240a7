/*
 * Shows the sign-up confirmation screen, where confirming counts as accepting the service and
 * privacy terms, and hands the user passed in its Intent to the presenter for registration.
 * onCreate builds the UI component, injects the presenter, binds the layout and asks the presenter
 * for the terms links. The presenter then calls back through the View methods to show loading, the
 * terms text, errors or success. The HTML terms text is rebuilt so each link opens its URL in an
 * external viewer.
 */
package br.com.normevia.ui.confirmation

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import br.com.normevia.AppApplication
import br.com.normevia.AppLog
import br.com.normevia.R
import br.com.normevia.data.remote.model.TermsModel
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.util.extensions.showSnackbar
import montreal.databinding.ActivityConfirmationBinding
import javax.inject.Inject

class ConfirmationActivity : AppCompatActivity(), ConfirmationContract.View {

    lateinit var uiComponent: UiComponent

    @Inject
    lateinit var presenter: ConfirmationContract.Presenter

    lateinit var binding: ActivityConfirmationBinding

    private var user: User? = null

    /** Confirming is accepting the terms shown above the button. */
    var termsAccepted = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built with this activity as the view, and injection happens before the
        // layout and loadTerms, so the presenter exists when onCreate first uses it.
        uiComponent = (application as AppApplication).appComponent
                .createUiComponent(PresenterModule(this))

        super.onCreate(savedInstanceState)
        uiComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirmation)
        // Exposes this activity to the layout's binding expressions.
        binding.activity = this

        // The launching Intent must carry a User under "user"; without it the cast to the non-null
        // type throws here.
        user = intent.getSerializableExtra("user") as User

        AppLog.debug("user: ${user}")

        // Runs on every creation, so the terms are fetched again after each recreation.
        presenter.loadTerms()
    }

    override fun onDestroy() {
        super.onDestroy()
        // detach() unsubscribes pending requests and clears the presenter's view reference.
        presenter.detach()
    }

    /**
     * With no user nothing is sent; otherwise the presenter registers and then logs in.
     */
    fun register() {

        AppLog.debug("${user}")

        user?.let {
            presenter.confirm(it)
        }
    }

    fun close() {
        finish()
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showError(errorMsg: String) {
        // An indefinite snackbar stays on screen until it is dismissed or replaced.
        Snackbar.make(binding.rootLayout, "Ocorreu um erro ao processar sua requisição: $errorMsg", Snackbar.LENGTH_INDEFINITE).show()
    }

    override fun setTermsAccepted(accepted: Boolean) {
        termsAccepted = accepted
    }

    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showTerms(termsModel: TermsModel) {
        // The two term URLs become anchor hrefs, and applyHtmlLinks turns each anchor into a tap
        // target.
        applyHtmlLinks(binding.messageText, "Ao clicar em Confirmar, concordo que li e aceito os <a href='${termsModel.service}'>Termos de Serviço</a> e <a href='${termsModel.privacy}'>Política de Privacidade</a>")
    }

    // Convert the URLSpan into clickable span
    private fun replaceUrlSpan(strBuilder: SpannableStringBuilder, span: URLSpan) {
        // The new span reuses the URLSpan's range and flags, so it covers the same characters, for
        // example exactly "Termos de Serviço".
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url)))
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        // Only the ClickableSpan is left, so a tap is handled by the onClick above.
        strBuilder.removeSpan(span)
    }

    private fun applyHtmlLinks(text: TextView, html: String) {
        val sequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        // Collects every link span across the whole parsed text, here the two anchors.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        urls.forEach { span -> replaceUrlSpan(strBuilder, span) }

        text.text = strBuilder
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showSuccess() {
        AppLog.debug("User registered with success!")
        finish()
    }

    override fun navigateToDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
    }

    override fun showGenericError() {
        showSnackbar(binding.root, getString(R.string.error_generic))
    }

    override fun showNetworkError() {
        showSnackbar(binding.root, getString(R.string.error_network))
    }
}
