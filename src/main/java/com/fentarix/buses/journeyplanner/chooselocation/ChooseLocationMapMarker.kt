package com.fentarix.buses.journeyplanner.chooselocation

import android.os.Parcel
import android.os.Parcelable
import com.fentarix.buses.common.util.ParcelableLatLng

/**
 * The other end of the journey, shown on the map while the user picks this end, e.g. "From" and
 * the origin's name while choosing the destination.
 */
data class ChooseLocationMapMarker(
    val location: ParcelableLatLng,
    val title: String,
    val name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        location.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChooseLocationMapMarker> {
            override fun createFromParcel(parcel: Parcel) = ChooseLocationMapMarker(
                ParcelableLatLng.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ChooseLocationMapMarker?> = arrayOfNulls(size)
        }
    }
}
