/*
 * Carries a zone id, an optional zone label and an optional journey id between screens as a
 * Parcelable. writeToParcel and CREATOR must handle fields in the same order: zoneId, zoneLabel, a
 * presence flag, then journeyId only when the flag is 1.
 */
package com.fentarix.buses.tickets.purchase.base

import android.os.Parcel
import android.os.Parcelable

data class ProductPurchaseParameter(val zoneId: Int,
                                    val zoneLabel: String?,
                                    val journeyId: Int? = null) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(zoneId)
            writeString(zoneLabel)
            // A leading flag marks whether a journey id follows
            if (journeyId != null) {
                writeInt(1)
                writeInt(journeyId)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ProductPurchaseParameter> = object : Parcelable.Creator<ProductPurchaseParameter> {
            // Named arguments are evaluated in written order, so the reads follow the write order;
            // e.g. journeyId 42 is written as 1 then 42 and read back as 42, while null writes
            // only 0 and reads back as null.
            override fun createFromParcel(source: Parcel): ProductPurchaseParameter =
                    ProductPurchaseParameter(
                        zoneId = source.readInt(),
                        zoneLabel = source.readString(),
                        journeyId = if (source.readInt() != 0) source.readInt() else null
                    )

            override fun newArray(size: Int): Array<ProductPurchaseParameter?> = arrayOfNulls(size)
        }
    }
}
