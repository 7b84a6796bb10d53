// Stand-in for Google Maps' Polyline: a line that GoogleMap.addPolyline put on the map, keeping
// its points and stroke so they can be read back; remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final Runnable onRemove;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final List<PatternItem> pattern;
    private float zIndex;
    private boolean visible = true;
    private boolean clickable;

    /** Made by the stand-in GoogleMap; {@code onRemove} takes the line off that map. */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.color = options.getColor();
        this.width = options.getWidth();
        this.pattern = options.getPattern() == null ? null
                : Collections.unmodifiableList(new ArrayList<>(options.getPattern()));
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void remove() {
        onRemove.run();
    }

    @Override
    public String toString() {
        return "Polyline{points=" + points + ", color=#" + Integer.toHexString(color) + ", width=" + width + "}";
    }
}
