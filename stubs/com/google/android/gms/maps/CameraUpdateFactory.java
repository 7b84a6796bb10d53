// Stand-in for Google Maps' CameraUpdateFactory: makes the CameraUpdates the app uses. A bounds
// update centres the bounds and picks the largest zoom that fits them in the map (Web Mercator,
// 256 dp tiles), as the map would; it needs no Google Play services.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        if (position == null) {
            throw new NullPointerException("cameraPosition must not be null");
        }
        return new CameraUpdate("newCameraPosition " + position, (current, width, height, density) -> position);
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate("newLatLng " + latLng,
                (current, width, height, density) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate("newLatLngZoom " + latLng + " " + zoom,
                (current, width, height, density) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    /** Fits the bounds into the map's own size; {@code padding} is in pixels. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate("newLatLngBounds " + bounds + " padding " + padding,
                (current, width, height, density) -> fit(bounds, width, height, padding / density));
    }

    /** Fits the bounds into a width x height pixel area centred on the map; all values in pixels. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate("newLatLngBounds " + bounds + " " + width + "x" + height + " padding " + padding,
                (current, mapWidth, mapHeight, density) -> fit(bounds, width / density, height / density, padding / density));
    }

    private static CameraPosition fit(LatLngBounds bounds, float widthDp, float heightDp, float paddingDp) {
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double lngSpan = ((bounds.northeast.longitude - bounds.southwest.longitude) % 360.0 + 360.0) % 360.0;
        double availableWidth = Math.max(widthDp - 2 * paddingDp, 1.0);
        double availableHeight = Math.max(heightDp - 2 * paddingDp, 1.0);
        // At zoom z the whole world is 256 * 2^z dp wide (and as tall, in Mercator units of 2 pi).
        double zoomX = lngSpan == 0.0 ? Double.POSITIVE_INFINITY
                : log2(availableWidth * 360.0 / (256.0 * lngSpan));
        double zoomY = north == south ? Double.POSITIVE_INFINITY
                : log2(availableHeight * 2 * Math.PI / (256.0 * (north - south)));
        double zoom = Math.min(zoomX, zoomY);
        double centreLatitude = Math.toDegrees(Math.atan(Math.sinh((north + south) / 2)));
        LatLng centre = new LatLng(centreLatitude, bounds.getCenter().longitude);
        return new CameraPosition(centre, (float) Math.min(zoom, GoogleMap.MAX_ZOOM), 0f, 0f);
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double radians = Math.toRadians(clamped);
        return Math.log(Math.tan(Math.PI / 4 + radians / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
