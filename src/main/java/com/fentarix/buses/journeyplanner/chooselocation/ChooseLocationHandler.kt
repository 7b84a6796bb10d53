package com.fentarix.buses.journeyplanner.chooselocation

import android.app.Activity
import android.content.Context
import app.util.hideKeyboard
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * Map taps: a tap on the map closes the keyboard (the map takes no text), then hands the tapped
 * position to onLocationChosen, which only the location picker uses.
 */
class ChooseLocationHandler(
    private val context: Context,
    private val onLocationChosen: (LatLng) -> Unit = {}
) : GoogleMap.OnMapClickListener {

    override fun onMapClick(point: LatLng) {
        (context as? Activity)?.currentFocus?.hideKeyboard()
        onLocationChosen(point)
    }
}
