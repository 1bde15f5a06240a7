/*
 * A mutable alert record that can be put into an Intent or Bundle. writeToParcel writes the four
 * nullable fields in a fixed order, the Parcel constructor reads them back in that order, and the
 * CREATOR companion is what Android looks up to rebuild an Alert.
 */
package br.com.normevia.data.local.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An alert threshold for one measurement type, stored in the `Alert` table (see Alert_Table).
 */
class Alert(
        var id: Long? = null,
        var min: Double? = null,
        var max: Double? = null,
        var measurementTypeId: Int? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; writeValue/readValue keep nulls.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Int::class.java.classLoader) as? Int)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Adding or reordering a write here needs the same change in the Parcel constructor, or
        // values land in the wrong fields.
        parcel.writeValue(id)
        parcel.writeValue(min)
        parcel.writeValue(max)
        parcel.writeValue(measurementTypeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Alert> {
        override fun createFromParcel(parcel: Parcel): Alert {
            return Alert(parcel)
        }

        override fun newArray(size: Int): Array<Alert?> {
            return arrayOfNulls(size)
        }
    }
}
