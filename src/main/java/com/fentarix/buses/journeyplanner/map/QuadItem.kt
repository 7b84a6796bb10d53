package com.fentarix.buses.journeyplanner.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.geometry.Bounds
import com.google.maps.android.geometry.Point
import com.google.maps.android.projection.SphericalMercatorProjection
import com.google.maps.android.quadtree.PointQuadTree

/**
 * A stop placed in the map's quad tree, so the stops inside the visible bounds are found without
 * scanning every stop. id is the stop's index in the list the tree was built from.
 */
class QuadItem(
    val name: String,
    val latLng: LatLng,
    val locality: String,
    val isFavorite: Boolean,
    val id: Int
) : PointQuadTree.Item {

    private val point: Point = PROJECTION.toPoint(latLng)

    override fun getPoint(): Point = point

    companion object {
        /**
         * A world one unit wide: x runs 0..1 west to east, y 0..1 north to south.
         */
        private val PROJECTION = SphericalMercatorProjection(1.0)

        fun newTree(): PointQuadTree<QuadItem> = PointQuadTree(0.0, 1.0, 0.0, 1.0)

        /**
         * The tree's bounds for a map area; the north-east corner has the smaller y.
         */
        fun toTreeBounds(bounds: LatLngBounds): Bounds {
            val southWest = PROJECTION.toPoint(bounds.southwest)
            val northEast = PROJECTION.toPoint(bounds.northeast)
            return Bounds(southWest.x, northEast.x, northEast.y, southWest.y)
        }
    }
}
