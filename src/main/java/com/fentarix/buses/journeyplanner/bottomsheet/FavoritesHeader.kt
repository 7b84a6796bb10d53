package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

/**
 * Singleton header: any FavoritesHeader is the same item as any other.
 */
object FavoritesHeader : Diffable {
    override fun isSameItem(other: Diffable): Boolean = other is FavoritesHeader
}
