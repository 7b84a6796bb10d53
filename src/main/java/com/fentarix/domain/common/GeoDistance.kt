/*
 * Computes the great-circle distance between two LatLng points with the haversine formula,
 * returning meters.
 */
package com.fentarix.domain.common

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun LatLng.distanceBetweenInMeters(other: LatLng): Double {
  return haversineMeters(
    latitude.toFloat(), longitude.toFloat(),
    other.latitude.toFloat(), other.longitude.toFloat())
}

private fun haversineMeters(
  lat1: Float,
  lon1: Float,
  lat2: Float,
  lon2: Float
): Double {
  val latDistance: Double = Math.toRadians((lat2 - lat1).toDouble())
  val lonDistance: Double = Math.toRadians((lon2 - lon1).toDouble())
  val a: Double = (sin(latDistance / 2) * sin(latDistance / 2)
      + (cos(Math.toRadians(lat1.toDouble())) * cos(Math.toRadians(lat2.toDouble()))
          * sin(lonDistance / 2) * sin(lonDistance / 2)))
  // c is the central angle in radians, which is scaled by a radius of about 6,369,629 m. For two
  // points 1° of latitude apart on one meridian, c ≈ 0.017453, giving about 111,170 m.
  val c: Double = 2 * atan2(sqrt(a), sqrt(1 - a))
  // Earth's radius in miles, converted to meters
  return c * 3958.75 * 1609
}
