package com.fentarix.buses.common.util

import com.fentarix.domain.common.LatLng

/**
 * Domain to Parcelable Mapper.
 */
fun LatLng.toParcelableLatLng() = ParcelableLatLng(latitude, longitude)

/**
 * Parcelable to Domain Mapper.
 */
fun ParcelableLatLng.toDomainLatLng() = LatLng(latitude, longitude)
