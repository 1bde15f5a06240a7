/*
 * Builds a dialog with three password fields (old, new and confirmation) and sends their text to
 * the edit-profile presenter when the positive button is tapped. The click first attaches
 * TextWatchers that mark a field with an error and set the shared valid flag to false whenever
 * that field is emptied. It then calls changePassword only if valid is still true and all three
 * fields hold text.
 */
package br.com.normevia.ui.profile.edit

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import br.com.normevia.R
import montreal.databinding.ChangePasswdFormBinding

/**
 * The presenter arrives through the constructor rather than through fragment arguments, which
 * lint's ValidFragment check flags; the annotation silences that check.
 */
@SuppressLint("ValidFragment")
class EditPasswordDialog(private val presenter: EditProfileContract.Presenter) : DialogFragment() {

    /**
     * Shared by all three watchers. It starts true, and the only other value ever written is
     * false, so once a watcher trips it, no later click in this instance sends a change.
     */
    private var valid = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the builder attaches the view through setView.
        val binding = DataBindingUtil.inflate<ChangePasswdFormBinding>(LayoutInflater.from(activity), R.layout.change_passwd_form, null, false)

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Trocar senha")
        // setPadding takes raw pixels, so the visible inset changes with screen density.
        binding.root.setPadding(32, 8, 32, 8)
        builder.setView(binding.root)

        // Every click registers a fresh set of watchers on the fields before the check below runs.
        builder.setPositiveButton("Trocar") { _, _ ->
            binding.oldPassword.addTextChangedListener(object : TextWatcher {
                // Runs only on edits made after registration, and flags the field when its text
                // becomes empty.
                override fun afterTextChanged(result: Editable?) {
                    if (result == null || result.isEmpty()) {
                        binding.oldPassword.error = activity.getString(R.string.err_empty_passwd)
                        valid = false
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })

            // Same empty-text rule, applied to the new password.
            binding.newPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(result: Editable?) {
                    if (result == null || result.isEmpty()) {
                        binding.newPassword.error = activity.getString(R.string.err_empty_passwd)
                        valid = false
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })

            // Same empty-text rule, applied to the confirmation field.
            binding.confirmationPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(result: Editable?) {
                    if (result == null || result.isEmpty()) {
                        binding.confirmationPassword.error = activity.getString(R.string.err_empty_passwd)
                        valid = false
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })

            // The watchers above have not run yet, so the text present now is checked here too.
            if (valid && binding.oldPassword.text.isNotEmpty() && binding.newPassword.text.isNotEmpty()
                    && binding.confirmationPassword.text.isNotEmpty()) {
                // New password and confirmation are not compared here; all three strings go to the
                // presenter in the order old, new, confirmation.
                presenter.changePassword(binding.oldPassword.text.toString(), binding.newPassword.text.toString(), binding.confirmationPassword.text.toString())
            }
        }

        // Cancel only dismisses the dialog and sends nothing.
        builder.setNegativeButton("Cancelar") { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
    }

}
