/*
 * Rewrites an EditText's text through a mask on each change, placing the stripped input into the
 * '#' slots of resolveMask's result and moving the cursor to the end. Writing the text back fires
 * onTextChanged again, and isUpdating makes that second call only record the value and reset.
 */
package br.com.normevia.util.extensions

import android.widget.EditText

import java.lang.ref.WeakReference

open class MaskTextWatcher(editText: EditText, private val mask: String = "") : SimpleTextWatcher() {
    private val editTextRef: WeakReference<EditText> = WeakReference(editText)
    // Set while the watcher itself rewrites the text, so the resulting callback is skipped
    private var isUpdating: Boolean = false
    private var lastUnmaskedValue: String = ""

    open fun resolveMask(unmaskedValue: String): String {
        return mask
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val unmaskedString = s.toString().removeMaskCharacters()
        var i = 0
        val maskedString = StringBuilder("")

        val resolvedMask = resolveMask(unmaskedString)

        editTextRef.get()?.also { editText ->
            if (!isUpdating) {
                for (maskChar in resolvedMask.toCharArray()) {
                    // With "##/##/####" and "1203", the first '/' is added. At the second '/', i
                    // equals the length, so the read past the end breaks the loop and the result
                    // is "12/03".
                    if (maskChar != '#' && unmaskedString.length != i) {
                        maskedString.append(maskChar)
                    } else {
                        try {
                            maskedString.append(unmaskedString[i])
                        } catch (e: Exception) {
                            break
                        }
                        i++
                    }
                }

                isUpdating = true
                editText.setText(maskedString)
                editText.setSelection(maskedString.length)
            } else {
                lastUnmaskedValue = unmaskedString
                isUpdating = false
            }
        }
    }
}
