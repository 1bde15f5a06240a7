/*
 * Carries a user id with the old, confirmation and new passwords for a password change.
 */
package br.com.normevia.data.remote.model

data class ChangePasswordDTO (
    var userId: String,
    var oldPassword: String,
    var confirmPassword: String,
    var newPassword: String
)
