// Stand-in for Google Maps' Gap: the gap element of a polyline pattern, with its length in pixels.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        super("Gap", Math.max(length, 0f));
        this.length = Math.max(length, 0f);
    }
}
