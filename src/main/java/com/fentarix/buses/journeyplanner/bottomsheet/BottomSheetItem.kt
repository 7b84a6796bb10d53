package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

/**
 * Fields each bottom sheet entry supplies; address and distance may be null.
 */
abstract class BottomSheetItem : Diffable {
    abstract val code: String
    abstract val address: String?
    abstract val distance: Double?
    abstract val bearing: String
    abstract val subtitle: String
    abstract val name: String
    abstract val isFavorite: Boolean
}
