/*
 * Immutable geographic point of latitude and longitude, read by Moshi through a generated adapter,
 * with equality and hashing based on the exact double bits.
 */
package com.fentarix.domain.common;

@com.squareup.moshi.JsonClass(
    generateAdapter = true
)
public final class LatLng {
    private final double latitude;
    private final double longitude;

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof LatLng) {
                LatLng point = (LatLng)other;
                // Double.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart. This
                // keeps equals consistent with the bit-based hashCode.
                if(Double.compare(this.latitude, point.latitude) == 0 && Double.compare(this.longitude, point.longitude) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        long bits = Double.doubleToLongBits(this.latitude);
        int latitudeHash = (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.longitude);
        // Combines the folded latitude and longitude hashes with multiplier 31, so swapped
        // coordinates usually hash differently.
        return latitudeHash * 31 + (int)(bits ^ bits >>> 32);
    }

    public String toString() {
        return "LatLng(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
