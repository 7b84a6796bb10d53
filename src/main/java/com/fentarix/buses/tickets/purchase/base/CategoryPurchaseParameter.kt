/*
 * Parcelable argument naming a ticket category, with a label and an optional journey id, passed
 * between Android components. The null journey id is handled with an explicit presence flag.
 */
package com.fentarix.buses.tickets.purchase.base

import android.os.Parcel
import android.os.Parcelable

data class CategoryPurchaseParameter(
    val categoryId: Int,
    val categoryLabel: String?,
    val journeyId: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryLabel)
        // Writes a flag of 1 or 0 and then writes the id only when it is present: null gives just
        // 0, and 7 gives 1 then 7. createFromParcel must read the fields in this same order.
        parcel.writeInt(journeyId?.let { 1 } ?: 0)
        journeyId?.let { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryPurchaseParameter> {
        override fun createFromParcel(parcel: Parcel): CategoryPurchaseParameter {
            return CategoryPurchaseParameter(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<CategoryPurchaseParameter?> {
            return arrayOfNulls(size)
        }
    }

}
