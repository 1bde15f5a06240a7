/*
 * A part of a measurement type, linked back to it by measurementTypeId.
 */
package br.com.normevia.data.remote.model

import java.io.Serializable

data class MeasurementTypePart(
    val measurementTypePartId: Int,
    val measurementTypeId: Int? = null,
    val description: String? = null) 
    : Serializable
