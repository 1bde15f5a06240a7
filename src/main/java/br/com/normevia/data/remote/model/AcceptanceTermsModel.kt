package br.com.normevia.data.remote.model

/**
 * Answer of GET Domain/Termo/{type}/Url: the address of the terms page.
 */
data class AcceptanceTermsModel(
        var externalServicesUrl: String? = null)
