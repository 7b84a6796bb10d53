// Stand-in for Google Maps' Dot: the dot element of a polyline pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {

    public Dot() {
        super("Dot", null);
    }
}
