// Stand-in for Google Maps' PatternItem: one element (dot, gap, ...) of a polyline's stroke
// pattern, kept so the pattern can be read back.
package com.google.android.gms.maps.model;

public class PatternItem {

    private final String type;

    private final Float length;

    PatternItem(String type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PatternItem)) return false;
        PatternItem item = (PatternItem) other;
        return type.equals(item.type) && (length == null ? item.length == null : length.equals(item.length));
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + (length == null ? 0 : length.hashCode());
    }

    @Override
    public String toString() {
        return "[" + type + (length == null ? "" : ": " + length) + "]";
    }
}
