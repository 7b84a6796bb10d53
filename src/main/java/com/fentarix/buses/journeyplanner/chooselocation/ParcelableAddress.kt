package com.fentarix.buses.journeyplanner.chooselocation

import android.os.Parcel
import android.os.Parcelable
import com.fentarix.buses.common.util.ParcelableLatLng

/**
 * The place picked on the map: a name for the list, the full address and its position. placeId
 * is only known for places that came from the places search.
 */
data class ParcelableAddress(
    val name: String,
    val addressPretty: String?,
    val placeId: String?,
    val location: ParcelableLatLng
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(addressPretty)
        parcel.writeString(placeId)
        location.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The result extra ChooseLocationActivity answers with.
         */
        const val KEY = "ParcelableAddress.key"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableAddress> {
            override fun createFromParcel(parcel: Parcel) = ParcelableAddress(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                ParcelableLatLng.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ParcelableAddress?> = arrayOfNulls(size)
        }
    }
}
