/*
 * Hosts the login flow. onCreate builds a UI component bound to this activity, injects the
 * presenter, inflates the layout, adds LoginHomeFragment to the fragment container and asks the
 * presenter to check for a stored session. The presenter answers through the LoginContract.View
 * methods: errors appear as long snackbars on the coordinator layout, and success moves on to
 * DashboardActivity. onDestroy detaches the presenter.
 */
package br.com.normevia.ui.login

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.ui.BaseView
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.dashboard.DashboardActivity
import montreal.databinding.ActivityLoginBinding
import javax.inject.Inject

class LoginActivity : AppCompatActivity(), BaseView, LoginContract.View {
    lateinit var uiComponent: UiComponent
    lateinit var binding: ActivityLoginBinding
    @Inject
    lateinit var presenter: LoginContract.Presenter
    private val homeFragment: LoginHomeFragment = LoginHomeFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built before super.onCreate and injected right after it, so presenter
        // is set before checkSession runs. PresenterModule receives this activity as the view.
        uiComponent = (application as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        super.onCreate(savedInstanceState)
        uiComponent.inject(this)
        binding = DataBindingUtil.setContentView<ActivityLoginBinding>(this, R.layout.activity_login)

        setupToolbar()

        // The home fragment is added without a back-stack entry, so back from it leaves the
        // activity instead of emptying the container.
        supportFragmentManager.beginTransaction().run {
            add(R.id.fragment_container, homeFragment)
            commit()
        }

        // checkSession may call navigateToDashboard right away, which starts the dashboard and
        // finishes this activity.
        presenter.checkSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's detach() clears its subscriptions and drops this view, so no callback
        // reaches a destroyed activity.
        presenter.detach()
    }

    override fun showError(msg: String) {
        Snackbar.make(binding.coordinatorLayout, msg, Snackbar.LENGTH_LONG).show()
    }

    override fun showProgress() {
        // Intentionally does nothing.
    }

    override fun setLoading(indicator: Boolean) {
        TODO("not implemented")
    }

    override fun setLoginEnabled(enabled: Boolean) {
        TODO("not implemented")
    }

    override fun navigateToDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
        // finish() removes the login screen, so back from the dashboard does not return to it.
        finish()
    }

    override fun showGenericError() {
        Snackbar.make(binding.coordinatorLayout, getString(R.string.err_data_processing), Snackbar.LENGTH_LONG).show()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button acts like back. It pops a login fragment that
            // LoginHomeFragment pushed, or leaves the activity when none is on the stack.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
