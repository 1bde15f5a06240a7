/*
 * Attaches MaskTextWatcher instances to EditText fields, either with a given mask or with fixed
 * phone and date masks where each '#' takes one typed character. formatCpf inserts separators into
 * a raw digit string.
 */
package br.com.normevia.util.extensions

import android.text.TextWatcher
import android.widget.EditText

/**
 * Strips dots, slashes, parentheses, spaces, hyphens and plus signs, so "(11) 98765-4321" becomes
 * "11987654321".
 */
fun String.removeMaskCharacters(): String = replace("[\\./\\(\\) \\-\\+]".toRegex(), "")
fun EditText.addMaskTextWatcher(mask: String): TextWatcher {
    val textWatcher = MaskTextWatcher(this, mask)
    addTextChangedListener(textWatcher)
    return textWatcher
}

fun EditText.addPhoneMaskTextWatcher(): TextWatcher {
    val textWatcher = object : MaskTextWatcher(this) {
        override fun resolveMask(unmaskedValue: String): String {
            return "(##) #####-####"
        }
    }
    addTextChangedListener(textWatcher)
    return textWatcher
}

fun EditText.addDateMaskTextWatcher(): TextWatcher {
    val textWatcher = object : MaskTextWatcher(this) {
        override fun resolveMask(unmaskedValue: String): String {
            return "##/##/####"
        }
    }
    addTextChangedListener(textWatcher)
    return textWatcher
}


/**
 * Needs at least 9 characters, or substring throws. "12345678901" becomes "123.456.789-01".
 */
fun String.formatCpf(): String = String.format("%s.%s.%s-%s"
        , substring(0, 3)
        , substring(3, 6)
        , substring(6, 9)
        , substring(9, length))
