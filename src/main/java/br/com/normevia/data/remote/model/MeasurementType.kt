/*
 * Describes a kind of measurement. Every field except measurementTypeId is @Transient, so Java
 * serialization and a default Gson carry only the id.
 */
package br.com.normevia.data.remote.model

import java.io.Serializable

data class MeasurementType(
    val measurementTypeId: Int,
    @Transient val name: String? = null,
    @Transient val measurementTypeParts: List<MeasurementTypePart>? = null,
    @Transient val icon: Int? = null,
    @Transient val deviceIdentify: String? = null,
    @Transient val dataFormat: String? = null,
    @Transient val unity: String? = null,
    @Transient val title: String? = null,
    @Transient val description: String? = null
) : Serializable
