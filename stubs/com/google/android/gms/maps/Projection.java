// Stand-in for Google Maps' Projection: what part of the world the map shows, worked out from the
// camera and the map view's size (Web Mercator, 256 dp tiles, no tilt or bearing), as the map
// would for a flat camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        // At zoom z the world is 256 * 2^z dp wide; x and y are in those dp, y growing southwards.
        double worldSize = 256.0 * Math.pow(2.0, camera.zoom);
        double centreX = (camera.target.longitude + 180.0) / 360.0 * worldSize;
        double sinLatitude = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, camera.target.latitude))));
        double centreY = (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * worldSize;
        LatLng farLeft = toLatLng(centreX - widthDp / 2, centreY - heightDp / 2, worldSize);
        LatLng farRight = toLatLng(centreX + widthDp / 2, centreY - heightDp / 2, worldSize);
        LatLng nearLeft = toLatLng(centreX - widthDp / 2, centreY + heightDp / 2, worldSize);
        LatLng nearRight = toLatLng(centreX + widthDp / 2, centreY + heightDp / 2, worldSize);
        visibleRegion = new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    private static LatLng toLatLng(double x, double y, double worldSize) {
        double longitude = x / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), longitude);
    }
}
