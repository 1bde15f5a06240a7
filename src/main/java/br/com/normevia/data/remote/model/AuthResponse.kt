/*
 * Holds a user record decoded by Gson from JSON. Each @SerializedName maps a Portuguese-named JSON
 * key to an English-named Kotlin property. Alongside the profile and emergency contacts, the
 * record carries a token, a salt and account state such as the active flag and the last update.
 */
package br.com.normevia.data.remote.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only the properties typed with ? are declared optional. Gson fills fields reflectively instead
 * of calling this constructor, so a key missing from the JSON can leave a non-null property such
 * as name or authToken holding null. The two Date fields are parsed with whatever date format the
 * Gson instance is configured with.
 */
data class AuthResponse(
    @SerializedName("idusuario")
    val userId: Int,
    @SerializedName("nome")
    val name: String,
    @SerializedName("cpf")
    val cpf: String,
    @SerializedName("dtnascimento")
    val birthDate: Date,
    @SerializedName("sexo")
    val gender: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("senha")
    val password: String,
    @SerializedName("telefone")
    val phone: String?,
    @SerializedName("celular")
    val cellphone: String,
    @SerializedName("contatoemergencia1")
    val mainEmergencyContact: String,
    @SerializedName("celularcontatoemergencia1")
    val mainEmergencyContactCellphone: String,
    @SerializedName("emailcontatoemergencia1")
    val mainEmergencyContactEmail: String?,
    @SerializedName("contatoemergencia2")
    val secondaryEmergencyContact: String?,
    @SerializedName("celularcontatoemergencia2")
    val secondaryEmergencyContactCellphone: String?,
    @SerializedName("emailcontatoemergencia2")
    val secondaryEmergencyContactEmail: String?,
    @SerializedName("idimagemmibox")
    val imageIdMiBox: String?,
    @SerializedName("isativo")
    val isActive: Boolean,
    @SerializedName("dtalteracao")
    val lastUpdateDate: Date,
    @SerializedName("idusuarioalteracao")
    val updatedUserId: String?,
    @SerializedName("salt")
    val salt: String,
    @SerializedName("token")
    val authToken: String,
    @SerializedName("altura")
    val height: Int?,
    @SerializedName("numerocarteirinhaplanosaude")
    val healthCarePlanId: String?
)
