/*
 * Carries one numeric reading of a measurement. Gson maps it from JSON through the serialized
 * names, and Android passes it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order. The linked Measurement is never
 * written, so it is null after a round trip.
 */
package br.com.normevia.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MeasurementValue(
        var id: Long? = null,
        @SerializedName("measurementValuesId")
        var measurementValuesId: String? = null,
        @SerializedName("measurementId")
        var measurementId: String? = null,
        @SerializedName("measurementPartsId")
        @Expose
        var measurementTypePartsId: Int? = null,
        @SerializedName("value")
        @Expose
        var value: Double? = null,
        var measurement: Measurement? = null
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and readValue keeps a null id,
     * part id or value as null. The last argument drops the measurement link.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(measurementValuesId)
        parcel.writeString(measurementId)
        parcel.writeValue(measurementTypePartsId)
        parcel.writeValue(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeasurementValue> {
        override fun createFromParcel(parcel: Parcel): MeasurementValue {
            return MeasurementValue(parcel)
        }

        override fun newArray(size: Int): Array<MeasurementValue?> {
            return arrayOfNulls(size)
        }
    }

}
