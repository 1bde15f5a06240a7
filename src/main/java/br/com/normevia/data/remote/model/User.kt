/*
 * Holds one user's login and profile data, with every field nullable, and implements
 * java.io.Serializable so the object can be passed whole.
 */
package br.com.normevia.data.remote.model

import java.io.Serializable
import java.util.Date

/**
 * A User built without roles gets a one-element list holding Paciente, not null.
 */
data class User(
        val id: Int? = null,
        var token: String? = null,
        val userId: String? = null,
        var userName: String? = null,
        val emailConfirmed: Boolean? = null,
        var name: String? = null,
        var patientId: String? = null,
        val personId: String? = null,
        var password: String? = null,
        var email: String? = null,
        var cpf: String? = null,
        var birthDate: Date? = null,
        var genderId: Int? = null,
        var roles: List<String>? = listOf("Paciente"),
        var height: Int? = null,
        var bloodType: String? = null,
        var phoneNumber: String? = null,
        var phoneNumbers: List<PhoneNumber>? = null
): Serializable
