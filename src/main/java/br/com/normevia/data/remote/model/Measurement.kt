/*
 * A measurement record that Gson maps from JSON, DBFlow stores as a BaseModel, and Android passes
 * between components as a Parcelable. The Parcel constructor reads fields in the same order that
 * writeToParcel writes them, so any field added or moved must change both. The values property
 * loads child MeasurementValue rows from the database by this id, while measurementValues holds
 * the list that came from JSON or a parcel.
 */
package br.com.normevia.data.remote.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import br.com.normevia.util.extensions.readArrayList
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.structure.BaseModel
import java.util.Date

@SuppressLint("ParcelCreator")
data class Measurement(
        var id: Long? = null,

        @SerializedName("measurementId")
        var uuid: String? = null,

        @Expose
        @SerializedName("measurementTypeId")
        var measurementTypeId: Int? = null,

        @Expose
        @SerializedName("deviceId")
        var deviceId: String? = null,

        @Expose
        @SerializedName("patientId")
        var patientId: String? = null,

        @Expose
        @SerializedName("userId")
        var userId: String? = null,

        @Expose
        @SerializedName("measurementDate")
        var measurementDate: Date? = null,

        @Expose
        @SerializedName("repositoryDocumentId")
        var repositoryDocumentId: String? = null,

        @Transient
        var localPhoto: String? = null,

        @Expose
        @SerializedName("measurementValues")
        var measurementValues: List<MeasurementValue>? = null)

    : BaseModel(), Parcelable {

    //region Relationships
    /**
     * Has many
     */
    @SuppressLint("ParcelCreator")
    var values: List<MeasurementValue>? = null
        get() {
            // The query runs only while the cached field is null. An empty result is still a
            // non-null list, so after the first access it is never queried again, even if rows are
            // added later.
            if (field == null) {
                field = (select from MeasurementValue::class where MeasurementValue_Table.measurement_id.eq(id)).queryList()
            }
            return field
        }
    //endregion

    //region Parcelable Implementation
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readString(),
            parcel.readString(),
            parcel.readArrayList<MeasurementValue>(CLASS_LOADER))

    companion object {
        // CREATOR calls this reference to the Parcel constructor.
        @JvmStatic
        val constructor: (Parcel) -> Measurement = ::Measurement

        @JvmField
        val CREATOR: Parcelable.Creator<Measurement> = object : Parcelable.Creator<Measurement> {

            override fun createFromParcel(source: Parcel): Measurement = constructor(source)

            override fun newArray(size: Int): Array<Measurement?> = arrayOfNulls(size)
        }

        // This is passed to readArrayList so that MeasurementValue items can be rebuilt from the
        // parcel.
        @JvmStatic
        val CLASS_LOADER: ClassLoader = Measurement::class.java.classLoader
    }

    /**
     * The parcel holds no file descriptors, so no content flags are set.
     */
    override fun describeContents() = 0

    /**
     * The write order here must match the argument order of the Parcel constructor, because
     * parcels are read back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // writeValue keeps a null id or type distinct from 0, and readValue with as? restores
            // the nullable Long or Int.
            writeValue(id)
            writeString(uuid)
            writeValue(measurementTypeId)
            writeString(deviceId)
            writeString(patientId)
            writeString(userId)
            writeSerializable(measurementDate)
            writeString(repositoryDocumentId)
            // The transient mark keeps localPhoto out of Gson JSON, but it is still written to the
            // parcel.
            writeString(localPhoto)
            writeList(measurementValues)
        }
    }

    /**
     * This is true for the temperature, continuous temperature and oximetry type ids.
     */
    fun hasAutomaticMeasurement(): Boolean {
        if (measurementTypeId == MeasurementTypesEnum.TEMPERATURE.id ||
                measurementTypeId == MeasurementTypesEnum.CONTINUOUS_TEMP.id ||
                measurementTypeId == MeasurementTypesEnum.OXIMETRY.id) {
            return true
        }
        return false
    }
//endregion
}
