// Stand-in for Google Play services' LocationServices: the entry point that hands out the
// stand-in FusedLocationProviderClient (which answers from Android's LocationManager).
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
