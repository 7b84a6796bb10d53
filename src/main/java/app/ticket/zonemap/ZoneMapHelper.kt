package app.ticket.zonemap

import android.content.Context
import android.view.View
import app.common.core.CrashReporter
import app.inject.map.MapData
import app.util.MainThread
import app.util.dp2px
import app.util.getBounds
import com.google.maps.android.data.kml.KmlLayer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

fun showZoneMap(
    context: Context,
    map: GoogleMap,
    mapContainer: View,
    zoneMapData: MapData?,
    categoryMapData: MapData? = null
) {
    // With neither map there is nothing to draw or to fit the camera to, so the map is left
    // untouched.
    if (zoneMapData == null && categoryMapData == null) {
        return
    }

    // Show the category map first, so the zone map is added over it
    categoryMapData?.let {
        val layer = KmlLayer(map, it.openStream(), context)
        layer.addLayerToMap()
    }

    // Show the zone map, overlayed on the category.
    zoneMapData?.let { mapData ->
        val layer = KmlLayer(map, mapData.openStream(), context)
        layer.addLayerToMap()

        // Fit the camera to the zone bounds once the container has been laid out
        layer.getBounds()?.let { latLngBounds ->

            val padding = context.resources.dp2px(16.0f).toInt()
            // Posting defers the container size read until after the pending layout pass. The
            // padding is 16dp in pixels, e.g. 48px at a density of 3.
            MainThread.post(Runnable {
                // A zero width or height leaves no area to fit the bounds into, so the error is
                // reported and the camera is not moved.
                if (mapContainer.width == 0 || mapContainer.height == 0) {
                    CrashReporter.reportError(MapLayoutError)
                    return@Runnable
                }
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    mapContainer.width,
                    mapContainer.height,
                    padding
                )
                map.moveCamera(cameraUpdate)
            })
        }
    }
}
