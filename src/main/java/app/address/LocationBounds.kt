package app.address

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt

fun LatLng.toBounds(miles: Int): LatLngBounds {
  // Capped at 5000 miles. For 10 miles, 16093.34 m becomes a diagonal of about 22759 m.
  val bufferedMeters = miles.coerceAtMost(5000) * 1609.334
  // The corners lie on the diagonal, so the distance is scaled by sqrt(2)
  val diagonalMeters = bufferedMeters * sqrt(2.0)

  val southwest = SphericalUtil.computeOffset(this, diagonalMeters, 225.0)
  val northeast = SphericalUtil.computeOffset(this, diagonalMeters, 45.0)

  return LatLngBounds(southwest, northeast)
}
