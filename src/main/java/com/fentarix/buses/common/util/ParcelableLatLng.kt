package com.fentarix.buses.common.util

import android.os.Parcel
import android.os.Parcelable

/**
 * A position that can travel in an Intent or a Bundle; toDomainLatLng turns it back.
 */
data class ParcelableLatLng(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableLatLng> {
            override fun createFromParcel(parcel: Parcel) = ParcelableLatLng(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<ParcelableLatLng?> = arrayOfNulls(size)
        }
    }
}
