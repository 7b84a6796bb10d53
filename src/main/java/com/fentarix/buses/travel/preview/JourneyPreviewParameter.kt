/*
 * Carries what the preview screen needs through an Intent: the journey id, optional origin and
 * destination names, an optional departure time, and the direction step, which defaults to 0.
 */
package com.fentarix.buses.travel.preview

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime

data class JourneyPreviewParameter(
        val journeyId: Int,
        val originName: String?,
        val destinationName: String?,
        val departureDateTime: LocalDateTime?,
        val currentDirectionStep: Int = 0) : Parcelable {

    class ParameterCreator : Parcelable.Creator<JourneyPreviewParameter> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. A change to one side
         * needs the same change to the other.
         */
        override fun createFromParcel(source: Parcel): JourneyPreviewParameter =
            JourneyPreviewParameter(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readSerializable() as LocalDateTime?,
                source.readInt()
            )

        override fun newArray(size: Int): Array<JourneyPreviewParameter?> = kotlin.arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyPreviewParameter> = JourneyPreviewParameter.ParameterCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(journeyId)
        writeString(originName)
        writeString(destinationName)
        writeSerializable(departureDateTime)
        writeInt(currentDirectionStep)
    }
}
