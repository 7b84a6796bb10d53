// Stand-in for Google Maps' CameraPosition: where the map camera points (target, zoom, tilt,
// bearing); an immutable value with its Builder.
package com.google.android.gms.maps.model;

/**
 * An immutable camera target, zoom, tilt and bearing. Its Builder sets only target and zoom and
 * always builds with tilt and bearing 0, so unlike the library's Builder it cannot make a tilted
 * or rotated camera.
 */
public final class CameraPosition {

    public final LatLng target;

    public final float zoom;

    public final float tilt;

    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null.");
        }
        if (tilt < 0f || tilt > 90f) {
            throw new IllegalArgumentException("Tilt needs to be between 0 and 90 inclusive: " + tilt);
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = ((bearing % 360f) + 360f) % 360f;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CameraPosition)) return false;
        CameraPosition position = (CameraPosition) other;
        return target.equals(position.target)
                && Float.floatToIntBits(zoom) == Float.floatToIntBits(position.zoom)
                && Float.floatToIntBits(tilt) == Float.floatToIntBits(position.tilt)
                && Float.floatToIntBits(bearing) == Float.floatToIntBits(position.bearing);
    }

    @Override
    public int hashCode() {
        int result = target.hashCode();
        result = 31 * result + Float.floatToIntBits(zoom);
        result = 31 * result + Float.floatToIntBits(tilt);
        return 31 * result + Float.floatToIntBits(bearing);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    public static final class Builder {

        private LatLng target;
        private float zoom;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, 0f, 0f);
        }
    }
}
