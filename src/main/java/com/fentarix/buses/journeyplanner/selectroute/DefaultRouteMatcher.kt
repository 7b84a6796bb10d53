/*
 * Stateless singleton Diffable whose isSameItem is true only for itself.
 */
package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable

object DefaultRouteMatcher : Diffable {

    override fun isSameItem(other: Diffable): Boolean =
        other is DefaultRouteMatcher
}
