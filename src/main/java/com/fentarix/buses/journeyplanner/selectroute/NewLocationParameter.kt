package com.fentarix.buses.journeyplanner.selectroute

import android.os.Parcel
import android.os.Parcelable
import com.fentarix.domain.common.LatLng

/**
 * A place picked in the search, returned under "extra_new_location". id is the place id of an
 * address, fallbackId the code of a stop; label is the stop's indicator or the address's my-places
 * type.
 */
data class NewLocationParameter(
    val name: String,
    val description: String?,
    val id: String?,
    val fallbackId: String?,
    val latitude: Double?,
    val longitude: Double?,
    val label: String?,
    val isUsersCurrentLocation: Boolean = false
) : Parcelable {

    /**
     * Null when either coordinate is missing.
     */
    val location: LatLng?
        get() = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeString(fallbackId)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(label)
        parcel.writeInt(if (isUsersCurrentLocation) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewLocationParameter> {
            override fun createFromParcel(parcel: Parcel) = NewLocationParameter(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(),
                parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<NewLocationParameter?> = arrayOfNulls(size)
        }
    }
}
