// Stand-in for Google Maps' CameraUpdate: a camera move made by CameraUpdateFactory; GoogleMap's
// moveCamera/animateCamera apply it to the map's camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    /** Works out the new camera from the current one and the map's size in dp. */
    interface Move {
        CameraPosition apply(CameraPosition current, float mapWidthDp, float mapHeightDp, float density);
    }

    private final String description;

    private final Move move;

    CameraUpdate(String description, Move move) {
        this.description = description;
        this.move = move;
    }

    CameraPosition apply(CameraPosition current, float mapWidthDp, float mapHeightDp, float density) {
        return move.apply(current, mapWidthDp, mapHeightDp, density);
    }

    @Override
    public String toString() {
        return "CameraUpdate{" + description + "}";
    }
}
