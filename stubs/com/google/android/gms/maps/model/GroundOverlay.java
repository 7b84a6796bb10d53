// Stand-in for Google Maps' GroundOverlay: an image overlay that GoogleMap.addGroundOverlay put on
// the map (KML ground overlays), readable back; remove() takes it off the map.
package com.google.android.gms.maps.model;

public final class GroundOverlay {

    private final Runnable onRemove;
    private final LatLngBounds bounds;
    private final float bearing;
    private final float zIndex;
    private boolean visible;

    /** Made by the stand-in GoogleMap; {@code onRemove} takes the overlay off that map. */
    public GroundOverlay(GroundOverlayOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        this.bounds = options.getBounds();
        this.bearing = options.getBearing();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getBearing() {
        return bearing;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        onRemove.run();
    }
}
