package br.com.normevia.data.remote.model

/**
 * Body of POST User/login.
 */
data class AuthRequest(
        val username: String,
        val password: String)
