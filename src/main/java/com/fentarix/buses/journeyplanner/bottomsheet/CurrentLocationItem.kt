/*
 * Singleton current-location row; both isSameItem and isEqualTo match only this same object.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

object CurrentLocationItem : Diffable {
    override fun isSameItem(item: Diffable) = item is CurrentLocationItem
    override fun isEqualTo(item: Diffable) = item is CurrentLocationItem && item == this
}
