/*
 * Regex patterns for the forms. birthDatePattern compiles a new Pattern on every call and checks
 * shape only, so day 31 passes in any month and years run from 1900 to 2099.
 */
package br.com.normevia.util

import android.util.Patterns
import java.util.regex.Pattern

/**
 * Patterns the forms check their input against. The e-mail pattern is reached under three names,
 * the forms' own.
 */
object ValidationUtils {

    @JvmField
    val EMAIL_PATTERN: Pattern = Patterns.EMAIL_ADDRESS

    val emailPattern: Pattern get() = EMAIL_PATTERN

    fun emailPattern(): Pattern = EMAIL_PATTERN

    /**
     * A date as the birth-date mask writes it, dd/MM/yyyy.
     */
    fun birthDatePattern(): Pattern =
            Pattern.compile("^(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[0-2])/(19|20)[0-9]{2}$")
}
