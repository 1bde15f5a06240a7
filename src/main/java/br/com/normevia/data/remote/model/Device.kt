/*
 * A device record that three mechanisms share. Gson maps it to and from server JSON through the
 * SerializedName names; where an alternate is given, it writes the first name and accepts either.
 * DBFlow saves it as a BaseModel row, and Parcelable carries it between screens. In JSON,
 * manufacturerId appears as deviceType and measurementTypeId as appCode.
 */
package br.com.normevia.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * A paired measuring device, stored in the `Device` table (see Device_Table) and sent to / read
 * from the Device endpoints. id is the local row id; deviceId is the id the server gives.
 */
data class Device(
        var id: Long? = null,
        @SerializedName("uuid")
        var uuid: String? = null,
        @SerializedName("deviceId")
        var deviceId: String? = null,
        @SerializedName("userMeasurementTypeId")
        var userMeasurementTypeId: String? = null,
        @SerializedName("deviceType")
        var manufacturerId: Int? = null,
        @SerializedName(value = "model", alternate = ["deviceName"])
        var model: String? = null,
        @SerializedName(value = "macAddress", alternate = ["deviceMac"])
        var address: String? = null,
        @SerializedName(value = "activated", alternate = ["hasConnection"])
        var isActive: Boolean? = null,
        @SerializedName("appCode")
        var measurementTypeId: Int? = null
) : BaseModel(), Parcelable {

    /**
     * Reads in the order writeToParcel writes; writeValue/readValue keep nulls.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Int::class.java.classLoader) as? Int)

    /**
     * Strings use writeString, while the boxed numbers and the Boolean use writeValue, which
     * stores a type tag so null survives. The Parcel constructor must read each slot with the
     * matching call, in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(uuid)
        parcel.writeString(deviceId)
        parcel.writeString(userMeasurementTypeId)
        parcel.writeValue(manufacturerId)
        parcel.writeString(model)
        parcel.writeString(address)
        // Written as a boxed Boolean, so null stays distinct from false after the round trip.
        parcel.writeValue(isActive)
        parcel.writeValue(measurementTypeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Device> {
        /**
         * Android reaches this through the static CREATOR field that the named companion object
         * becomes.
         */
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
