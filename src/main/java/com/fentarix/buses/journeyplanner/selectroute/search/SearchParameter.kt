/*
 * Carries a journey search request between screens as a Parcelable: a required query plus an
 * optional search type, names and location.
 */
package com.fentarix.buses.journeyplanner.selectroute.search

import android.os.Parcel
import android.os.Parcelable
import com.fentarix.buses.common.util.ParcelableLatLng

data class SearchParameter(
    val query: String,
    val journeySearchType: JourneySearchType? = null,
    val journeyOtherName: String? = null,
    val journeyOtherLocation: ParcelableLatLng? = null,
    val myPlacesName: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. An int flag comes before the
     * enum and before the location, with 0 meaning null. The query is read with !!, so a null
     * there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) JourneySearchType.valueOf(parcel.readString()!!) else null,
        parcel.readString(),
        if (parcel.readInt() != 0) ParcelableLatLng.CREATOR.createFromParcel(parcel) as ParcelableLatLng else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        // The enum is written as its name and restored with valueOf, so renaming a constant breaks
        // parcels written under the old name.
        journeySearchType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(journeyOtherName)
        journeyOtherLocation?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(myPlacesName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchParameter> {
            override fun createFromParcel(parcel: Parcel): SearchParameter {
                return SearchParameter(parcel)
            }

            override fun newArray(size: Int): Array<SearchParameter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
