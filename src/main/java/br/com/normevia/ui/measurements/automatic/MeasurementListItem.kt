/*
 * One row of the measurement list: time, type code, display text and optional pulse.
 */
package br.com.normevia.ui.measurements.automatic

import java.util.Date

data class MeasurementListItem(var date: Date? = null,
                               var type: String? = null,
                               var value: String,
                               var pulse: Int? = null)
