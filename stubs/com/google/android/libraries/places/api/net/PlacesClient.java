// Stand-in for the Google Places SDK's PlacesClient: place autocomplete and place details, answered
// as play-services Tasks. Places.createClient returns the stand-in's local implementation.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
