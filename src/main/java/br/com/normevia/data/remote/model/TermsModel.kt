/*
 * Holds service and privacy terms text, both nullable and null by default.
 */
package br.com.normevia.data.remote.model

data class TermsModel(
        var service: String? = null,
        var privacy: String? = null
)
