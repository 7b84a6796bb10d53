// Stand-in for Google Maps' Polygon: a polygon that GoogleMap.addPolygon put on the map (the KML
// zone shapes), keeping its outline and colours so they can be read back; remove() takes it off.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies the options' outline and holes into read-only lists when added; fill colour, stroke
 * colour and width have no setters here, unlike the library's Polygon, so they keep their added
 * values.
 */
public final class Polygon {

    private final Runnable onRemove;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    /**
     * Not taken from the options: zIndex starts at 0 and visible at true, where the library's
     * polygon takes both from PolygonOptions.
     */
    private float zIndex;
    private boolean visible = true;
    private boolean clickable;

    /** Made by the stand-in GoogleMap; {@code onRemove} takes the polygon off that map. */
    public Polygon(PolygonOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        List<List<LatLng>> holeCopies = new ArrayList<>();
        for (List<LatLng> hole : options.getHoles()) {
            holeCopies.add(Collections.unmodifiableList(new ArrayList<>(hole)));
        }
        this.holes = Collections.unmodifiableList(holeCopies);
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.clickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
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
        return "Polygon{points=" + points.size() + ", holes=" + holes.size()
                + ", fill=#" + Integer.toHexString(fillColor) + ", stroke=#" + Integer.toHexString(strokeColor) + "}";
    }
}
