package com.fentarix.buses.journeyplanner.selectroute

import com.fentarix.buses.common.base.Diffable
import k.c.a.h_2

/**
 * Two headers are the same item only when their dates are equal.
 */
data class DateHeaderItem(val date: h_2) : Diffable {

  override fun isItemSame(other: Diffable): Boolean =
    other is DateHeaderItem && other == this
}
