/*
 * Shows the login start screen inside LoginActivity's fragment container, with its layout bound to
 * this fragment through setHomeFragment. Each login choice replaces this screen with a prebuilt
 * fragment behind a slide animation and pushes a "login" back-stack entry, so back returns here.
 * Registration opens as a separate activity. The activity's action bar is hidden each time this
 * view is created.
 */
package br.com.normevia.ui.login

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.ActionBar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.normevia.R
import br.com.normevia.ui.login.corporate.LoginCorporateFragment
import br.com.normevia.ui.login.users.LoginFragment
import br.com.normevia.ui.register.RegisterActivity
import montreal.databinding.FragmentHomeBinding

class LoginHomeFragment : Fragment() {
    /**
     * Both login fragments are created once with this fragment and reused on every tap, so the
     * same instances are shown again on later visits.
     */
    private val userLoginFragment : LoginFragment = LoginFragment()
    private val corporateLoginFragment : LoginCorporateFragment = LoginCorporateFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentHomeBinding>(inflater, R.layout.fragment_home, container, false)
        val view = binding.root
        binding.setHomeFragment(this)
        // The cast requires the host to be LoginActivity; any other host throws
        // ClassCastException.
        val bar: ActionBar? = (activity as LoginActivity).supportActionBar
        bar?.hide()

        return view
    }

    fun showUserLogin() {
        activity.supportFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            replace(R.id.fragment_container, userLoginFragment)
            // Back, or the activity's up button, pops this replace and brings the home fragment
            // back.
            addToBackStack("login")
            commit()
        }
    }

    fun showCorporateLogin() {
        activity.supportFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            replace(R.id.fragment_container, corporateLoginFragment)
            addToBackStack("login")
            commit()
        }
    }

    fun openRegister() {
        startActivity(Intent(activity, RegisterActivity::class.java))
    }

}
