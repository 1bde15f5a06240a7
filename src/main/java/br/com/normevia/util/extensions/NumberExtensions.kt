package br.com.normevia.util.extensions

import java.text.NumberFormat

private val formatter : NumberFormat =
        NumberFormat.getNumberInstance(brazilLocale).apply {
            maximumFractionDigits = 1
            minimumFractionDigits = 0
        }

/**
 * Temporarily changes the shared formatter's minimum fraction digits (which raises the maximum
 * when it is lower) and restores both, so other callers still get the default of 0 to 1 digits.
 */
fun Number.formatWithFractionDigits(fractionDigits : Int) : String {
    // The formatter is shared and mutated here, so the change, the format call and the restore
    // must not interleave with another thread.
    synchronized(formatter) {
        val oldMin = formatter.minimumFractionDigits
        val oldMax = formatter.maximumFractionDigits
        formatter.minimumFractionDigits = fractionDigits
        val result = formatter.format(this)
        formatter.minimumFractionDigits = oldMin
        formatter.maximumFractionDigits = oldMax
        return result
    }

}
