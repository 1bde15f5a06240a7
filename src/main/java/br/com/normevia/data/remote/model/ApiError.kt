package br.com.normevia.data.remote.model

/**
 * Error body of a failed request. Parsing an empty body gives no ApiError at all.
 */
data class ApiError(
        val message: String? = null)
