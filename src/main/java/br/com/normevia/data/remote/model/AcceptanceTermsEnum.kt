/*
 * The two kinds of terms the app can request, service and privacy.
 */
package br.com.normevia.data.remote.model

/**
 * description is the {type} path segment of GET Domain/Termo/{type}/Url.
 */
enum class AcceptanceTermsEnum(val description: String) {
    SERVICE("Servico"),
    PRIVACY("Privacidade")
}
