/*
 * Geometry helpers for Google Maps coordinates: distance in metres via Location.distanceBetween,
 * conversion to and from the domain LatLng type, and corner, padding, overlap and radius
 * calculations on LatLngBounds. northwest and southeast derive the two corners that LatLngBounds
 * does not store, and intersects and radius build on them and on distanceBetween.
 */
package app.util

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

fun LatLng.distanceBetween(other: LatLng): Int {
    val results = FloatArray(1)
    Location.distanceBetween(
            latitude, longitude,
            other.latitude, other.longitude,
            results
    )
    // Location.distanceBetween yields metres as a float, truncated toward zero here, so 12.9 m
    // gives 12.
    return results[0].toInt()
}

fun Location.toLatLng(): com.fentarix.domain.common.LatLng {
    return com.fentarix.domain.common.LatLng(latitude, longitude)
}

fun com.fentarix.domain.common.LatLng.toGmapsLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun LatLngBounds.northwest(): LatLng {
    return LatLng(
            northeast.latitude,
            southwest.longitude
    )
}

fun LatLngBounds.extendByFactor(amount: Double): LatLngBounds {
    // Each edge moves outward by amount hundredths of a degree, so a factor of 5 widens every side
    // by 0.05 degrees.
    val ex = 0.01 * amount
    val southwestLatitude = southwest.latitude - ex
    val southwestLongitude = southwest.longitude - ex
    val northeastLatitude = northeast.latitude + ex
    val northeastLongitude = northeast.longitude + ex
    val southWest = LatLng(southwestLatitude, southwestLongitude)
    val northEast = LatLng(northeastLatitude, northeastLongitude)
    val builder = LatLngBounds.builder()
    builder.include(southWest)
    builder.include(northEast)
    return builder.build()
}

fun LatLngBounds.intersects(other: LatLngBounds): Boolean {
    val aNorth = this.northwest().latitude
    val aWest = this.northwest().longitude
    val aSouth = this.southeast().latitude
    val aEast = this.southeast().longitude

    val bNorth = other.northwest().latitude
    val bWest = other.northwest().longitude
    val bSouth = other.southeast().latitude
    val bEast = other.southeast().longitude

    val aHeight = aNorth - aSouth
    val aWidth = aEast - aWest
    val bHeight = bNorth - bSouth
    val bWidth = bEast - bWest

    // Twice the distance between the centres is compared with the summed extents on each axis
    return Math.abs(aWest + aEast - bWest - bEast) <= aWidth + bWidth &&
            Math.abs(aNorth + aSouth - bNorth - bSouth) <= aHeight + bHeight
}

fun LatLngBounds.radius(): Float {
    // Half the diagonal in metres, with the diagonal truncated to whole metres before halving.
    return northeast.distanceBetween(southwest) * 0.5f
}

fun LatLngBounds.southeast(): LatLng {
    return LatLng(
            southwest.latitude,
            northeast.longitude
    )
}
