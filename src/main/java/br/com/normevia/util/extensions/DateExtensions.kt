/*
 * Formats Date values as text using formatters created once for the file and reused on every call.
 * All of them use the pt-BR locale, so month names print in Portuguese.
 */
package br.com.normevia.util.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

val brazilLocale = Locale("pt", "BR")

private val hourFormatter: SimpleDateFormat = SimpleDateFormat("HH:mm", brazilLocale)
private val dayMonthFormatter: SimpleDateFormat = SimpleDateFormat("dd MMM", brazilLocale)
private val monthYearFormatter: SimpleDateFormat = SimpleDateFormat("MM_yyyy", brazilLocale)
private val dayMonthYearFormatter: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", brazilLocale).apply { isLenient = true }
/**
 * Leniency only changes parsing, and the functions here only format.
 */
private val hourDayMonthTextYearFormatter: SimpleDateFormat = SimpleDateFormat("dd 'de' MMMM 'de' yyyy HH:mm", brazilLocale).apply { isLenient = true }
private val dayMonthTextYearFormatter: SimpleDateFormat = SimpleDateFormat("dd 'de' MMMM 'de' yyyy", brazilLocale).apply { isLenient = true }
private val calendar: Calendar = Calendar.getInstance()

fun Date.formatDayMonthYear(): String = dayMonthYearFormatter.format(this)
fun Date.formatHourDayMonthTextYear(): String = hourDayMonthTextYearFormatter.format(this)
/**
 * For example, a time of 9:05 gives "09:05", since HH uses a 24-hour clock.
 */
fun Date.formatHour(): String = hourFormatter.format(this)
