// Stand-in for Google Play services' LocationCallback: the app subclasses it to receive location
// updates from FusedLocationProviderClient.requestLocationUpdates.
package com.google.android.gms.location;

public class LocationCallback {

    public LocationCallback() {
    }

    public void onLocationResult(LocationResult result) {
    }
}
