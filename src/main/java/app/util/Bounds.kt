/*
 * Computes a bounding box for everything drawn by a parsed KML layer. getBounds hands the layer's
 * containers to includeFeatures, which recurses into nested containers and passes each placemark's
 * geometry to includeGeometry, and all of them add points to one shared LatLngBounds.Builder that
 * is built once at the end.
 */
package app.util

import com.google.android.gms.maps.model.LatLngBounds

import com.google.maps.android.data.Geometry
import com.google.maps.android.data.kml.KmlContainer
import com.google.maps.android.data.kml.KmlLayer
import com.google.maps.android.data.kml.KmlLineString
import com.google.maps.android.data.kml.KmlMultiGeometry
import com.google.maps.android.data.kml.KmlPoint
import com.google.maps.android.data.kml.KmlPolygon

fun KmlLayer.getBounds(): LatLngBounds? {
    // A null container list does not return here; like a tree with no placemarks it reaches build,
    // which throws when no point was added, so null comes back.
    if (containers?.count() == 0) return null

    val builder = LatLngBounds.Builder()

    containers?.run { includeFeatures(builder, this) }
    return try { builder.build() } catch (e: IllegalStateException) { null }
}

private fun includeGeometry(builder: LatLngBounds.Builder, geometry: Geometry<*>) {
    @Suppress("UNCHECKED_CAST")
    when (geometry) {
        is KmlPolygon -> geometry.outerBoundaryCoordinates.forEach { builder.include(it) }
        is KmlLineString -> geometry.geometryObject.forEach { builder.include(it) }
        is KmlMultiGeometry -> geometry.geometryObject.forEach { includeGeometry(builder, it) }
        is KmlPoint -> builder.include(geometry.geometryObject)
    }
}

private fun includeFeatures(builder: LatLngBounds.Builder, features: Iterable<KmlContainer>) {
    features.forEach { feature ->
        feature.containers?.run {
            includeFeatures(builder, this)
        }
        feature.placemarks?.forEach {
            includeGeometry(builder, it.geometry)
        }
    }
}
