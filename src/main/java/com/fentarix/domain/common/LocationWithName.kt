/*
 * Bundles coordinates with a display name and the Android Address they came from.
 */
package com.fentarix.domain.common

import android.location.Address

data class LocationWithName(
  val location: LatLng,
  val name: String,
  val address: Address
)
