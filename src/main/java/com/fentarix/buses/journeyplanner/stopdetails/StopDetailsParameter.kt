package com.fentarix.buses.journeyplanner.stopdetails

import android.os.Parcel
import android.os.Parcelable

/**
 * The bus journey to follow. stopCode, when known, is the stop the user looks at, which the
 * stop list marks.
 */
data class StopDetailsParameter(
    val journeyId: String,
    val stopId: String?,
    val stopCode: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(journeyId)
        parcel.writeString(stopId)
        parcel.writeString(stopCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StopDetailsParameter> {
            override fun createFromParcel(parcel: Parcel) =
                StopDetailsParameter(parcel.readString()!!, parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<StopDetailsParameter?> = arrayOfNulls(size)
        }
    }
}
