/*
 * Immutable value that holds a bus position as latitude, longitude and an integer bearing, read by
 * Moshi through a generated adapter. Equality and hashing both use the exact bits of the
 * coordinates, so the two stay consistent.
 */
package com.fentarix.data.stop;

import com.squareup.moshi.JsonClass;

@JsonClass(
    generateAdapter = true
)
public final class BusLocation {
    private final double latitude;
    private final double longitude;
    private final int bearing;

    public final int getBearing() {
        return this.bearing;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof BusLocation) {
                BusLocation location = (BusLocation)other;
                // Double.compare rather than == makes NaN equal to NaN and tells 0.0 apart from
                // -0.0. This matches hashCode, which works on the raw bits.
                if(Double.compare(this.latitude, location.latitude) == 0 && Double.compare(this.longitude, location.longitude) == 0 && this.bearing == location.bearing) {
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
        // Folds the 64-bit pattern into 32 bits by XOR of its high and low halves, the same scheme
        // Double.hashCode uses.
        int latitudeHash = (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.longitude);
        // Each step multiplies by 31 before adding the next field, so points whose latitude and
        // longitude are swapped usually hash differently.
        return ((latitudeHash * 31 + (int)(bits ^ bits >>> 32)) * 31 + this.bearing);
    }

    public String toString() {
        return "BusLocation(latitude=" + this.latitude + ", longitude=" + this.longitude + ", bearing=" + this.bearing + ")";
    }

    public BusLocation(double latitude, double longitude, int bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
    }
}
