/*
 * Displays the stored user's personal data. onCreateView asks the presenter to load the user, and
 * the presenter calls back showUser, which fills the bound fields and publishes the user on the
 * shared event bus. The gender field is filled later, through showGender, once the presenter's
 * lookup answers.
 */
package br.com.normevia.ui.profile.personal

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent

import java.text.DateFormatSymbols
import java.util.Calendar

import javax.inject.Inject

import montreal.databinding.FragmentProfilePersonalData2Binding

import rx.subjects.Subject

class PersonalDataFragment : Fragment(), PersonalDataContract.View {

    @Inject lateinit var presenter: PersonalDataContract.Presenter
    @Inject lateinit var rxUiEventBus : Subject<User,User>
    lateinit var uiComponent: UiComponent
    lateinit var binding: FragmentProfilePersonalData2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter and bus exist before onCreateView
        // uses them; the application context comes from context, or from activity when context is
        // null.
        uiComponent = ((context ?: activity).applicationContext as AppApplication).appComponent.createUiComponent(PresenterModule(this))
        uiComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // detach() on the presenter unsubscribes its work and drops its view
        // reference, so nothing reaches this fragment after destruction.
        presenter.detach()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must be assigned before loadUser, because the presenter calls showUser within
        // that call and showUser writes into binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_personal_data2, container, false)
        val view = binding.root
        presenter.loadUser()
        return view
    }

    override fun showUser(data: User) {
        val calendar = Calendar.getInstance().apply {
            time = data.birthDate
        }
        // Calendar.MONTH is zero-based, like the months array of DateFormatSymbols in the default
        // locale, so 5 March 1990 yields day 5, months[2] (March) and year 1990.
        val birthDate = getString(
                R.string.user_picked_birth_date,
                calendar[Calendar.DAY_OF_MONTH],
                DateFormatSymbols().months[calendar[Calendar.MONTH]],
                calendar[Calendar.YEAR]
        ).format()

        // A null genderId skips the lookup and leaves the gender field as it was; otherwise the
        // answer arrives asynchronously through showGender.
        data.genderId?.let(presenter::selectGender)

        binding.run {
            emailView.setText(data.userName)
            birthDateView.setText(birthDate)
            mobilePhoneView.setText(data.phoneNumber)
        }

        // Bus subscribers receive the user only after the fields are filled.
        rxUiEventBus.onNext(data)
    }

    override fun showGender(gender: Gender) {
        binding.genreView.setText(gender.description)
    }

    override fun showLoading(indicator: Boolean) {
    }

}
