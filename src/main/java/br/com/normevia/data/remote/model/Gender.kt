package br.com.normevia.data.remote.model

/**
 * One entry of GET Domain/Gender.
 */
data class Gender(
        val genderId: Int = 0,
        val description: String? = null)
