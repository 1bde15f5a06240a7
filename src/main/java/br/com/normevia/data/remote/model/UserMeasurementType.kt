package br.com.normevia.data.remote.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class representing a measurement type configured for the user.
 *
 * @property userMeasurementTypeId User measurement type entry ID.
 * @property measurementTypeId     Measurement type ID.
 * @property measurementTypeDescription Measurement type description.
 */
data class UserMeasurementType(var userMeasurementTypeId: String? = null,
                               var measurementTypeId: Int = 0,
                               var measurementTypeDescription: String? = null) : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userMeasurementTypeId)
        parcel.writeInt(measurementTypeId)
        parcel.writeString(measurementTypeDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, so the companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<UserMeasurementType> {
        override fun createFromParcel(parcel: Parcel): UserMeasurementType {
            return UserMeasurementType(parcel)
        }

        override fun newArray(size: Int): Array<UserMeasurementType?> {
            return arrayOfNulls(size)
        }
    }
}
