/*
 * Defines the fields that a bottom sheet stop entry exposes, including distance, bearing,
 * indicator, location and favourite flag, for diffing through Diffable.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable
import com.fentarix.domain.common.LatLng

abstract class BottomSheetItem : Diffable {
    abstract val code: String
    abstract val localityName: String
    abstract val distanceInMeters: Double?
    abstract val bearing: String
    abstract val indicator: String
    abstract val location: LatLng
    abstract val name: String
    abstract val isFavorite: Boolean
}
