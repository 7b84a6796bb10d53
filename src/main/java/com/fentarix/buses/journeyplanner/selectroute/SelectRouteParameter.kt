/*
 * Carries both ends of a journey search between screens as a Parcelable. writeToParcel writes the
 * departure and then the arrival, each through LocationParameter.writeToParcel, and CREATOR reads
 * them back in the same order with readFromParcel. LocationParameter is not Parcelable itself, so
 * its field order is the contract that both sides share.
 */
package com.fentarix.buses.journeyplanner.selectroute

import android.os.Parcel
import android.os.Parcelable
import com.fentarix.domain.common.LatLng

/**
 * The two ends a journey search starts with, e.g. the user's position and a stop picked on the
 * map.
 */
data class SelectRouteParameter(
    val departureLocation: LocationParameter,
    val arrivalLocation: LocationParameter
) : Parcelable {

    /**
     * id is the stop code or place id; location is null when not known yet.
     */
    data class LocationParameter(
        val name: String,
        val id: String,
        val location: LatLng?,
        val isUsersCurrentLocation: Boolean = false
    ) {
        fun writeToParcel(parcel: Parcel) {
            parcel.writeString(name)
            parcel.writeString(id)
            // A null location is written as two null values, so the reader always finds both
            // slots.
            parcel.writeValue(location?.latitude)
            parcel.writeValue(location?.longitude)
            parcel.writeInt(if (isUsersCurrentLocation) 1 else 0)
        }

        companion object {
            fun readFromParcel(parcel: Parcel): LocationParameter {
                val name = parcel.readString()!!
                val id = parcel.readString()!!
                val latitude = parcel.readValue(Double::class.java.classLoader) as Double?
                val longitude = parcel.readValue(Double::class.java.classLoader) as Double?
                val location = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
                return LocationParameter(name, id, location, parcel.readInt() == 1)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        departureLocation.writeToParcel(parcel)
        arrivalLocation.writeToParcel(parcel)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectRouteParameter> {
            // Departure is read first because writeToParcel wrote it first; swapping the order on
            // either side would swap the two ends of the journey.
            override fun createFromParcel(parcel: Parcel) = SelectRouteParameter(
                LocationParameter.readFromParcel(parcel),
                LocationParameter.readFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<SelectRouteParameter?> = arrayOfNulls(size)
        }
    }
}
