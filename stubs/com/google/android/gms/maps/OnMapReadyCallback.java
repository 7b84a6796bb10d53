// Stand-in for Google Maps' OnMapReadyCallback: told by SupportMapFragment.getMapAsync when the
// (stand-in) GoogleMap is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
