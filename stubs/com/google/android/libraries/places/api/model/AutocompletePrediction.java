// Stand-in for the Google Places SDK's AutocompletePrediction: one autocomplete match, naming the
// place to fetch by id.
package com.google.android.libraries.places.api.model;

public final class AutocompletePrediction {

    private final String placeId;

    private AutocompletePrediction(String placeId) {
        this.placeId = placeId;
    }

    public static Builder builder(String placeId) {
        return new Builder(placeId);
    }

    public String getPlaceId() {
        return placeId;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + "}";
    }

    public static final class Builder {

        private final String placeId;

        private Builder(String placeId) {
            this.placeId = placeId;
        }

        public AutocompletePrediction build() {
            return new AutocompletePrediction(placeId);
        }
    }
}
