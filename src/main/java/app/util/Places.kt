/*
 * Initializes the Places SDK with the API key from the app's manifest meta-data, and reports
 * whether location is available.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import com.google.android.libraries.places.api.Places

fun Context.initializePlacesApi() {
    val apiKey = packageManager
        .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData.getString("com.google.android.geo.API_KEY") ?: ""
    Places.initialize(this, apiKey)
}

/**
 * Either the GPS or the network provider being enabled is enough for true.
 */
fun Context.isGpsOrNetworkLocationEnabled() =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager).let {
        it.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
