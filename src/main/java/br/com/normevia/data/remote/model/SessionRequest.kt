/*
 * Session request body whose phone field is sent as phoneNumber, with an optional token.
 */
package br.com.normevia.data.remote.model

import com.google.gson.annotations.SerializedName

data class SessionRequest(
        @SerializedName("phoneNumber")
        val phone: String,
        val token: String? = null)
