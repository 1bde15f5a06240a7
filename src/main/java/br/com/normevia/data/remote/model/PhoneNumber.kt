/*
 * Pairs a phone number string with an integer phone type id.
 */
package br.com.normevia.data.remote.model

data class PhoneNumber(
        val phoneTypeId: Int,
        val number: String)
