package br.com.normevia.data.remote.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response to the photo endpoint.
 *
 * @property id File ID
 * @property name File name
 */
data class PhotoResponse(
        @Expose @SerializedName("id") var id: String? = null,
        @Expose @SerializedName("name") var name: String? = null)
