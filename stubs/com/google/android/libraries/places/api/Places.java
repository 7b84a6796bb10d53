// Stand-in for the Google Places SDK's Places entry point (the SDK is not served here): initialize
// records the API key, createClient hands out a local PlacesClient that answers from the small
// list of East Anglian places in places.csv beside this class (see LocalPlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static volatile String apiKey;

    private Places() {
    }

    /** The key is kept but not checked: no Google service is called. */
    public static void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null) {
            throw new NullPointerException("API Key must not be null.");
        }
        Places.apiKey = apiKey;
    }

    public static PlacesClient createClient(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new LocalPlacesClient(LocalPlacesClient.places());
    }
}
