/*
 * Row holding up to two place slots, either of which may be null. The list has a single my-places
 * row, and its content changes are detected through equals.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import core.transit.domain.favorites.FavoriteSource

class MyPlacesItem(
    val firstLocation: FavoriteSource.PlaceSource?,
    val secondLocation: FavoriteSource.PlaceSource?,
) : Diffable {
    /**
     * Every MyPlacesItem matches every other one, so updating the slots changes the existing row
     * and never adds a new one.
     */
    override fun isSameItem(other: Diffable): Boolean = other is MyPlacesItem

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is MyPlacesItem -> false
            firstLocation != other.firstLocation -> false
            secondLocation != other.secondLocation -> false
            else -> true
        }

    /**
     * A null slot adds 0, which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int {
        var result = firstLocation?.hashCode() ?: 0
        result = 31 * result + (secondLocation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "MyPlacesItem(firstLocation=$firstLocation, secondLocation=$secondLocation)"
}
