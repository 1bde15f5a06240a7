/*
 * Supplies the six-step registration flow to the Stepstone stepper, from NameFragment at position
 * 0 to GenderFragment at position 5. createStep builds a new fragment for each position, getCount
 * fixes the count at 6, and getViewModel gives every step the same Next and Back labels. Positions
 * outside 0 to 5 throw IllegalArgumentException in both methods, so adding a step means changing
 * createStep, getCount and the getViewModel case list together.
 */
package br.com.normevia.widget

import android.content.Context
import android.support.v4.app.FragmentManager

import br.com.normevia.AppLog
import br.com.normevia.R
import br.com.normevia.ui.register.birth.BirthFragment
import br.com.normevia.ui.register.email.EmailFragment
import br.com.normevia.ui.register.gender.GenderFragment
import br.com.normevia.ui.register.name.NameFragment
import br.com.normevia.ui.register.passwd.PasswordFragment
import br.com.normevia.ui.register.phone.MobilePhoneFragment

import com.stepstone.stepper.Step
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import com.stepstone.stepper.viewmodel.StepViewModel

class RegisterStepperAdapter(fm: FragmentManager, context: Context) : AbstractFragmentStepAdapter(fm, context) {

    override fun createStep(position: Int): Step {
        AppLog.debug("position: $position")
        return when (position) {
            0 -> NameFragment()
            1 -> EmailFragment()
            2 -> PasswordFragment()
            3 -> MobilePhoneFragment()
            4 -> BirthFragment()
            5 -> GenderFragment()

            else -> throw IllegalArgumentException("Unsupported position: $position")
        }
    }

    override fun getCount(): Int {
        return 6
    }

    override fun getViewModel(position: Int): StepViewModel {
        val builder = createBuilder()
        return when (position) {

            // Every step gets the same labels, so the cases differ only in which positions are
            // accepted.
            0, 1, 2, 3, 4, 5 -> builder.create()

            else -> throw IllegalArgumentException("Unsupported position: $position")
        }
    }

    /**
     * Builds a new builder on each call, reading both labels from the adapter's context string
     * resources.
     */
    private fun createBuilder(): StepViewModel.Builder {
        return StepViewModel.Builder(context)
                .setNextButtonLabel(context.getString(R.string.stepper_next_label))
                .setBackButtonLabel(context.getString(R.string.stepper_back_label))

    }

    companion object
}
